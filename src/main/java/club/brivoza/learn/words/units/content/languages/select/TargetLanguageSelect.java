/*
 * Lets the user choose the language to learn. The constructor opens a LanguageListUnit with a
 * popular list and a list of others. Unlike the native-language chooser, no entry is removed
 * first. A non-null choice is saved as the target language, and the controller then finishes with
 * the chosen value, which is null if the list was dismissed.
 */
package club.brivoza.learn.words.units.content.languages.select;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.languages.select.activity.LanguageListUnit;

import java.util.ArrayList;

public class TargetLanguageSelect extends BaseScreenController<Language> {
	
	public TargetLanguageSelect(Controller controller, Callback<Language> callback) {
		super(controller, callback);

		// These entries are the same as in NativeLanguageSelect, so a language added to one list
		// may need adding to the other.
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
		
		// selectCallback is already initialized here because field initializers run before the
		// constructor body that follows super.
		new LanguageListUnit(this,
			R.string.language_select_target,
			popular,
			others,
			this.selectCallback
		);
	}
	
	private final Callback<Language> selectCallback = new Callback<Language>() {
		@Override
		protected void handle(Language language) {
			// Null arrives when the list unit finishes through action 1006. The stored target
			// stays unchanged, and the null is passed on to the caller.
			if (language != null) {
				TargetLanguageUnit.setTargetLanguage(language);
			}
			
			TargetLanguageSelect.this.finish(language);
		}
	};
	
}
