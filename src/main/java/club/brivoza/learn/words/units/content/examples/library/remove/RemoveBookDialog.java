/*
 * Confirms removing a book. On yes it deletes the book's entry from the current search index and
 * finishes with true, while no and cancel finish with false and delete nothing.
 */
package club.brivoza.learn.words.units.content.examples.library.remove;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.yesno.YesNoPopup;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class RemoveBookDialog extends YesNoPopup {
	private final long bookId;
	
	public RemoveBookDialog(Controller parent, long bookId, Callback<Boolean> onDone) {
		super(parent, onDone);
		this.bookId = bookId;
		showTitle(R.string.library_remove_confirm_title);
		showFabButtons(R.string.library_remove_confirm_message);
	}

	@Override protected void onYesClicked() {
		// The deletion runs before finish(true), so the caller's callback already sees the index
		// without this book.
		UsefulWords.currentSearchIndex().deleteByEntryId(bookId);
		finish(true);
	}
	@Override protected void onNoClicked() {
		finish(false);
	}
	@Override protected void onCancelled() {
		finish(false);
	}
}
