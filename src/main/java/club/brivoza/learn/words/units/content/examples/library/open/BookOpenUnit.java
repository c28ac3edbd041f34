/*
 * Lets the user pick a local .txt or .fb2 file and adds its words to the current search index. The
 * constructor opens a file manager in the last remembered folder. onFileChosen saves the new
 * folder, shows a progress popup and calls openBook. openBook checks the size, picks a parser by
 * format, closes the file, and then either indexes and finishes or shows an error popup. Closing
 * any popup finishes the unit with null.
 */
package club.brivoza.learn.words.units.content.examples.library.open;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.items.Item;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.base.popup.progress.ProgressPopupUnit;
import club.brivoza.learn.words.units.content.examples.library.errors.CharsetErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.errors.EmptyErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.errors.ParserErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.errors.TooBigErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.parsers.EncodedTextParser;
import club.brivoza.learn.words.units.content.examples.library.parsers.Fb2Parser;
import club.brivoza.learn.words.units.content.filemanager.FileManagerController;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BookOpenUnit extends BaseScreenController<Void> {
	/**
	 * This array is the file manager's filter only, because the parser is chosen later from
	 * getFormat() and not from the extension.
	 */
	private static final String[] BOOK_EXTENSIONS = { ".txt", ".fb2" };

	public BookOpenUnit(Controller root, Callback<Void> onDone) {
		super(root, onDone);
		// This reads the folder that onFileChosen stored after the last pick. A cancelled pick
		// stores null.
		String lastDir = getSessionManager().getNamedValue("LastBookDir");
		new FileManagerController(this, R.string.library_open_book_title, lastDir, BOOK_EXTENSIONS, onFileChosen);
	}

	private void openBook(FileSource file) {
		Asserts.notNull(file);

		try {
			Language profile = getPrimaryStore();
			Asserts.notNull(profile);

			Pair parsed;
			try {
				// For example, a 12,000,000-byte file is over the 10,000,000 limit, so
				// TooBigErrorPopup shows and no parsing happens.
				if (file.getSize() > 10000000L) { // 10 Mb MAX
					Log2.reportFormatted(file);

					new TooBigErrorPopup(this, onDismissed);
					return;
				}
				// Format 5 goes to EncodedTextParser and format 6 to Fb2Parser. Any other value is
				// logged and shows ParserErrorPopup.
				switch (file.getFormat()) {
					case 5:
						EncodedTextParser parser = new EncodedTextParser();
						parsed = parser.parse(file, profile);
						break;
					case 6:
						Fb2Parser fb2Parser = new Fb2Parser();
						parsed = fb2Parser.parse(file, profile);
						break;
					default:
						Log2.reportFormatted("Unexpected", file.getFormat(), file);

						new ParserErrorPopup(this, onDismissed);
						return;
				}
			}
			finally {
				// This runs on every exit from the inner try, including both early returns and any
				// parser exception, which reaches the outer catch only after the file is closed.
				file.close();
			}

			// parsed holds the book as first and its word list as second, and the book is enabled
			// and timestamped before it is indexed.
			Item book 				= (Item) parsed.first;
			book.setEnabled(true);
			book.setDeadline(Times.nanoStamp());
			ArrayList words 		= (ArrayList) parsed.second;
			// An empty word list indexes nothing and shows EmptyErrorPopup. A non-empty list is
			// indexed and the unit finishes at once, with no success popup.
			if (words.size() > 0) {
				UsefulWords.currentSearchIndex().index(book, words);
				Events.send(new AnalyticsEvents.ExamplesImportUser());

				finish(null);
			}
			else {
				Log2.reportFormatted(file);

				new EmptyErrorPopup(this, onDismissed);
			}
		}
		catch (UnsupportedEncodingException ex) {
			// This catch sits before the generic one so that a charset failure gets
			// CharsetErrorPopup rather than ParserErrorPopup.
			Log2.reportFormatted(file, ex);

			new CharsetErrorPopup(this, onDismissed);
		}
		catch (Exception ex) {
			Log2.reportFormatted(file, ex);

			new ParserErrorPopup(this, onDismissed);
		}
	}

	private final Callback<FileSource> onFileChosen = new Callback<FileSource>() {
		@Override protected void handle(FileSource input) {
			// A null input means the pick was cancelled, so the remembered folder is cleared and
			// the unit finishes without a popup.
			if (input != null) {
				new ProgressPopupUnit(mController, onClosed)
					.showFabButtons(R.string.library_loading_book);
				// The folder is saved before parsing, so the next BookOpenUnit starts in it even
				// if this book fails to parse.
				getSessionManager().setNamedValue("LastBookDir", input.getParentPath());
				openBook(input);
			}
			else {
				getSessionManager().setNamedValue("LastBookDir", null);

				finish(null);
			}
		}
	};
	private final Callback<Boolean> onDismissed = new Callback<Boolean>(this) {
		@Override protected void handle(Boolean input) {
			finish(null);
		}
	};
	private final Callback<Void> onClosed = new Callback<Void>(this) {
		@Override protected void handle(Void input) {
			finish(null);
		}
	};
}
