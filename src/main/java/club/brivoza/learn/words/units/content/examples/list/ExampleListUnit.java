/*
 * Controls the examples list. The constructor decides whether to cut the list for a non-premium
 * user and sends the premium flag and the list to ExampleListActivity. onUserAction maps the
 * view's action ids to the library, upgrade, speech, translation or closing. Results from the
 * library and upgrade screens decide whether the unit finishes with true.
 */
package club.brivoza.learn.words.units.content.examples.list;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.items.Filter;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.content.examples.library.BookLibraryUnit;
import club.brivoza.learn.words.units.content.upgrade.UpgradeUnit;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.app.speech.Speech;

import java.util.ArrayList;

public class ExampleListUnit extends ScreenController<ExampleListActivity, Boolean> {
	public ExampleListUnit(Controller root, String storeName, ArrayList<Filter> contents, Callback<Boolean> onDone) {
		super(root, onDone);
		Asserts.notNull(contents);
		// without premium only the first 10 examples are shown
		boolean notPremium					=
					(contents.size() > 10) && !BillingFacade.isPremium();
		// For example, 25 entries without premium give true, so 10 are shown with the premium
		// button. 8 entries give false whatever the premium state, so all 8 are shown and the
		// button is hidden.
		display(2, notPremium);
		ArrayList<Filter> wordsToUse;
		if (notPremium) {
			// The first ten are copied into a new list, so the shown items are not a subList view
			// onto contents.
			wordsToUse 						= new ArrayList<>(contents.subList(0, 10));
		}
		else {
			wordsToUse 						= contents;
		}
		display(1, wordsToUse);
	}

	@Override protected void onUserAction(Action action) {
		super.onUserAction(action);
		int actionId		= action.getId();
		switch (actionId) {
			case 1:
				new BookLibraryUnit(this, onLibraryResult);
				break;
			case 5:
				new UpgradeUnit(this, onUpgradeResult);
				break;
			case 2:
				if (getSessionManager().isPlayOnClick()) {
					Filter book			= (Filter) action.getData(null);
					Speech.speak(book.getTitle());
				}
				break;
			case 1006:
				finish(false);
				break;
			case 3: {
				Filter book			= (Filter) action.getData(null);
				new TranslateWordUnit(this, book.getTitle(), null);
				break;
			}
		}
	}

	private final Callback<Void> onLibraryResult	= new Callback<Void>(this) {
		@Override protected void handle(Void result) {
			finish(true);
		}
	};
	private final Callback<Void> onUpgradeResult	= new Callback<Void>(this) {
		@Override protected void handle(Void result) {
			// After an upgrade attempt the unit finishes with true only if premium is now active.
			// Otherwise the cut list stays open.
			if (BillingFacade.isPremium()) {
				finish(true);
			}
		}
	};
}
