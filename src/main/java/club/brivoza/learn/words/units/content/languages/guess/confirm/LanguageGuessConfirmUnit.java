package club.brivoza.learn.words.units.content.languages.guess.confirm;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;

/**
 * "Are you speaking {language}?" dialog controller.
 * If confirmed, the dialog returns true.
 * If not, the confirm dialog still returns, but false.
 */
public class LanguageGuessConfirmUnit extends ScreenController<LanguageGuessConfirmActivity, Boolean> {
	
	public LanguageGuessConfirmUnit(Controller controller, int titleResourceId, Language language, Callback<Boolean> callback) {
		super(controller, callback);
		
		// The reason codes must match the activity's switch: 1 sends the title text, 2 sends the
		// language.
		this.display(1, this.getContext().getString(titleResourceId));
		this.display(2, language);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		
		// Only action 1 confirms. Action 2 and action 1006 both finish with false, so the caller
		// always gets an answer.
		switch (action.getId()) {
		case 1:
			this.finish(true);
			break;
		
		case 2:
		case 1006:
			this.finish(false);
			break;
		}
	}
	
}
