/*
 * Imports a book fetched remotely. The constructor shows a progress popup and asks RemoteFileUnit
 * for the file at path, which answers through onFileLoaded or onLoadFailed. A loaded file is
 * parsed in the primary store's language, given the requested book's name and title, and added to
 * the current search index. Each outcome opens a popup, and closing it or the progress popup
 * finishes the unit with null.
 */
package club.brivoza.learn.words.units.content.examples.library.load;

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
import club.brivoza.learn.words.units.content.examples.library.errors.FirebaseErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.errors.LoadingSuccessPopup;
import club.brivoza.learn.words.units.content.examples.library.errors.ParserErrorPopup;
import club.brivoza.learn.words.units.content.examples.library.parsers.PlainTextParser;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.remoteconfig.RemoteFileUnit;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.ArrayList;

public class BookLoadUnit extends BaseScreenController<Void> {

	/**
	 * The caller's entry is used only for its name and title, which are copied onto the parsed
	 * book, and for error reports.
	 */
	private final Item book;
	private final Language profile;

	public BookLoadUnit(Controller root, Item book, String path, Callback<Void> onDone) {
		super(root, onDone);
		// The callback fields are already assigned here, because Java runs field initializers
		// right after super(...) and before the rest of the constructor body.
		new ProgressPopupUnit(this, onProgressClosed)
				.showFabButtons(R.string.library_loading_book);

		Asserts.notNull(book);
		this.book = book;
		profile = getPrimaryStore();
		// The load starts last, after book and profile are set, because both are read inside the
		// callbacks.
		new RemoteFileUnit(this).loadFile(path, onFileLoaded, onLoadFailed);
	}

	private final Callback<TextReader> onFileLoaded = new Callback<TextReader>(this) {
		@Override protected void handle(TextReader source) {
			try {
				PlainTextParser parser			= new PlainTextParser();
				Pair parsed						= parser.parse(source, profile);
				Item book						= (Item) parsed.first;
				book.setName(BookLoadUnit.this.book.getName());
				book.setTitle(BookLoadUnit.this.book.getTitle());
				// A book opened from a local file in BookOpenUnit is enabled, but a remotely
				// loaded one is indexed disabled.
				book.setEnabled(false);
				book.setDeadline(Times.nanoStamp());
				ArrayList words					= (ArrayList) parsed.second;
				UsefulWords.currentSearchIndex().index(book, words);
				Events.send(new AnalyticsEvents.ExamplesImportBrivoza());
				// The success popup appears only after index returned. Any exception before that
				// point leads to the parser error popup instead.
				new LoadingSuccessPopup(mController, onDone);
			}
			catch (Exception ex) {
				// Parse, cast and indexing failures all land here, and the report carries the
				// requested book and the language.
				Log2.reportFormatted(BookLoadUnit.this.book, profile, ex);
				new ParserErrorPopup(mController, onDismissed);
			}
		}
	};
	private final Callback<Exception> onLoadFailed = new Callback<Exception>(this) {
		@Override protected void handle(Exception input) {
			Log2.reportFormatted(BookLoadUnit.this.book, input);
			new FirebaseErrorPopup(mController, onDismissed);
		}
	};
	/**
	 * onDone, onDismissed and onProgressClosed all finish with null, so the caller's callback gets
	 * the same value for success and failure.
	 */
	private final Callback<Boolean> onDone = new Callback<Boolean>(this) {
		@Override protected void handle(Boolean input) {
			finish(null);
		}
	};
	private final Callback<Boolean> onDismissed = new Callback<Boolean>(this) {
		@Override protected void handle(Boolean input) {
			finish(null);
		}
	};
	private final Callback<Void> onProgressClosed = new Callback<Void>(this) {
		@Override protected void handle(Void input) {
			finish(null);
		}
	};
}
