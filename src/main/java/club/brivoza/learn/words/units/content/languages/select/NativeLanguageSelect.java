/*
 * Lets the user choose their own language, which becomes the source language. The constructor
 * builds a short popular list and a longer list of others, optionally prunes one stored value from
 * both, and opens a LanguageListUnit with them. The chosen language, or null on dismissal, comes
 * back through selectCallback. That callback stores a non-null choice and finishes this controller
 * with the same value.
 */
package club.brivoza.learn.words.units.content.languages.select;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.select.activity.LanguageListUnit;

import java.util.ArrayList;

public class NativeLanguageSelect extends BaseScreenController<Language> {
	
	public NativeLanguageSelect(Controller controller, Callback<Language> callback) {
		super(controller, callback);

		// The popular list fills the main list, and the others fill the extra list that the select
		// screen reveals through its "more" button.
		ArrayList<Language> popular = Arrays.create(
			Language.ENGLISH,
			Language.GERMAN,
			Language.FRENCH,
			Language.SPANISH,
			Language.PORTUGUESE,
			Language.ITALIAN,
			Language.TURKISH,
			Language.POLISH,
			Language.ROMANIAN,
			Language.BULGARIAN,
			Language.RUSSIAN,
			Language.UKRAINIAN
		);

		ArrayList<Language> others = Arrays.create(
			Language.FINNISH,
			Language.SWEDISH,
			Language.NORWEGIAN,
			Language.DANISH,
			Language.ICELANDIC,
			Language.DUTCH,
			Language.CROATIAN,
			Language.CZECH,
			Language.HUNGARIAN,
			Language.GREEK,
			Language.ALBANIAN,
			Language.BOSNIAN,
			Language.SERBIAN,
			Language.SLOVAK,
			Language.KAZAKH,
			Language.ESPERANTO
		);

		// Both lists are pruned because the stored value could sit in either of them.
		if (this.getSecondaryStore() == null) {
			//Without a secondary value, the primary one is not offered
			popular.remove(this.getPrimaryStore());
			others.remove(this.getPrimaryStore());
		}

		// selectCallback is a field initializer, so it is already assigned here: Java runs field
		// initializers right after the super call, before the rest of the constructor body.
		new LanguageListUnit(this,
			R.string.language_select_native,
			popular, others,
			this.selectCallback);
	}

	private final Callback<Language> selectCallback = new Callback<Language>() {
		@Override
		protected void handle(Language language) {
			// A null language means the list was dismissed, with action 1006. The source language
			// is left as it was, but the null is still passed on so the caller learns of the
			// cancellation.
			if (language != null) {
				SourceLanguageUnit.setSourceLanguage(language);
			}

			NativeLanguageSelect.this.finish(language);
		}
	};
	
}
