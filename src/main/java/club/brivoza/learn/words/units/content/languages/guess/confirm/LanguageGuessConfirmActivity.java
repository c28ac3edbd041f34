/*
 * Shows a popup that asks whether a given language is the right one, with a title, a flag, the
 * language's name and yes and no buttons. The owning unit sends the content through
 * onDisplayContent: reason 1 carries the title string and reason 2 carries the Language. The yes
 * button dispatches click action 1 and the no button dispatches action 2. LanguageGuessConfirmUnit
 * turns action 1 into true and action 2 into false. The views are looked up in onCreate, and both
 * reasons write into them.
 */
package club.brivoza.learn.words.units.content.languages.guess.confirm;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;

public class LanguageGuessConfirmActivity extends ActionbarActivity {
	
	private PopupTitle titleView;
	private CustImageView flagView;
	private CustTextView languageNameView;
	private CustButton yesButton;
	private CustButton noButton;
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popup_language_guess);

		this.titleView = (PopupTitle) this.findViewById(R.id.language_guess_title);
		this.flagView = (CustImageView) this.findViewById(R.id.language_guess_language_flag);
		this.languageNameView = (CustTextView) this.findViewById(R.id.language_guess_language_name);
		this.yesButton = (CustButton) this.findViewById(R.id.language_guess_yes_button);
		// The click callbacks are field initializers, so they already exist when onCreate runs and
		// can be attached here.
		this.yesButton.setOnClickListener(this.yesClickCallback);
		this.noButton = (CustButton) this.findViewById(R.id.language_guess_no_button);
		this.noButton.setOnClickListener(this.noClickCallback);
	}
	
	
	@Override
	public void onDisplayContent(final int reason, final Object content) {
		super.onDisplayContent(reason, content);
		
		// Reasons other than 1 and 2 are ignored here after the superclass sees them.
		switch (reason) {
		
		case 1:
			String title = (String) content;
			this.titleView.setTitle(title);
			break;
			
		case 2:
			Language language = (Language) content;

			String languageName = this.getString(WordsResourceMap.getTitleString(language));
			// The native name is added only when the language differs from the app's own language.
			// A title "X" with native name "Y" reads "X (Y) ?", while the app's own language reads
			// "X ?".
			if (language != Language.fromContext(this)) {
				languageName += " (" + this.getString(WordsResourceMap.getNativeNameString(language)) + ")";
			}
			languageName += " ?";
			this.languageNameView.setText(languageName);
			
			// The same resource map supplies the flag, keeping it consistent with the list rows in
			// LanguageViewHolder.
			int flagResourceId = WordsResourceMap.getFlagDrawable(language);
			this.flagView.setImageResource(flagResourceId);
			break;
		}
	}
	
	
	//Action 1: the guess is confirmed
	private final Callback<View> yesClickCallback = new Callback<View>(null, 1000L) {
		@Override protected void handle(final View view) {
			// Id 1 is what the unit reads as confirmation, which finishes it with true.
			ActionClick action = new ActionClick(1);
			LanguageGuessConfirmActivity.this.dispatchAction(action);
		}
	};

	//Action 2: the guess is declined
	private final Callback<View> noClickCallback = new Callback<View>(null, 1000L) {
		@Override protected void handle(final View view) {
			// Id 2 finishes the unit with false, the same result as the generic id 1006.
			ActionClick action = new ActionClick(2);
			LanguageGuessConfirmActivity.this.dispatchAction(action);
		}
	};
	
}
