/*
 * Drives the language selection popup, which finishes with the chosen language or with null.
 */
package club.brivoza.learn.words.units.content.languages.select.activity;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;

import java.util.ArrayList;

/**
 * Controller that presents the list of supported languages.
 */
public class LanguageListUnit extends ScreenController<LanguageSelectActivity, Language> {
	
	/**
	 * Sends content in three steps: reason 1 is the title, reason 2 the popular list, which must
	 * not be null, and reason 3 the extra list. The extra list may be null or empty, in which case
	 * the activity hides its "more" button.
	 */
	public LanguageListUnit(Controller controller, int titleResource, ArrayList<Language> popularLanguages, ArrayList<Language> extraLanguages, Callback<Language> callback) {
		super(controller, callback);
		
		this.display(1, this.getContext().getString(titleResource));
		
		Asserts.notNull(popularLanguages);
		this.display(2, popularLanguages);
		this.display(3, extraLanguages);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		
		switch (action.getId()) {
		case 1:
			// Reads the Language that the activity attached with setData(null, language). The same
			// id arrives from both lists, so the position alone would be ambiguous.
			Language language = (Language) action.getData(null);
			this.finish(language);
			break;
		
		// Dismissal finishes with null, and the select controllers treat that as no change.
		case 1006:
			this.finish(null);
			break;
		}
	}
	
}
