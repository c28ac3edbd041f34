/*
 * One-button popup telling the user that sign-in failed while offline, with its title, message and
 * button label taken from string resources.
 */
package club.brivoza.learn.words.units.content.auth.providers.base.error;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class OfflineErrorPopup extends OneButtonPopupUnit {
	
	public OfflineErrorPopup(Controller parent, Callback<Boolean> callback) {
		super(parent, callback);
		showTitle(R.string.auth_error_offline_title);
		showFabButtons(R.string.auth_error_offline_message);
		dispatchClick(R.string.auth_error_offline_button);
	}
	
	/**
	 * Both refresh hooks finish with null, so the caller's callback gets null rather than true or
	 * false.
	 */
	@Override
	protected void refreshSettingsState() {
		finish(null);
	}
	
	@Override
	protected void refreshStats() {
		finish(null);
	}
}
