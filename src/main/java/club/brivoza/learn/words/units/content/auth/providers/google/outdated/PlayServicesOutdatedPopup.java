/*
 * One-button popup shown when Google sign-in fails with status 12500, with its own title and
 * message and the shared OK button label.
 */
package club.brivoza.learn.words.units.content.auth.providers.google.outdated;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

public class PlayServicesOutdatedPopup extends OneButtonPopupUnit {
	
	public PlayServicesOutdatedPopup(Controller parent, Callback<Boolean> callback) {
		super(parent, callback);
		showTitle(R.string.auth_error_play_services_version_title);
		showFabButtons(R.string.auth_error_play_services_version_message);
		dispatchClick(R.string.button_ok);
	}
	
	/**
	 * Both refresh hooks end the popup with null, and the provider's dismiss callback then
	 * finishes sign-in with false.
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
