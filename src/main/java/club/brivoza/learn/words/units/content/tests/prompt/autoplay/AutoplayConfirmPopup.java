/*
 * Asks for consent to autoplay in listening tests and stores acceptance in the shared settings
 * flag autoplay_accepted. Once the flag is set, construction finishes true at once without showing
 * anything.
 */
package club.brivoza.learn.words.units.content.tests.prompt.autoplay;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopupUnit;
import club.brivoza.learn.words.units.settings.AppSettings;

public class AutoplayConfirmPopup extends TwoButtonsPopupUnit {

    public AutoplayConfirmPopup(Controller controller, Callback<Boolean> callback) {
        super(controller, callback);

        if(!AppSettings.shared().isNamedFlag("autoplay_accepted", false)) {
            showTitle(R.string.trainings_listening_autoplay_title);
            showFabButtons(R.string.trainings_listening_autoplay_message);
            dispatchClick(R.string.trainings_listening_autoplay_decline);
            showButton2Label(R.string.trainings_listening_autoplay_accept);
        }
        else {
            finish(true);
        }
    }

    @Override
    protected void refreshSettingsState() {
        finish(false);
    }

    @Override
    protected void refreshStats() {
        // Setting the flag makes every later construction skip the popup. Declining or cancelling
        // leaves it unset, so the question is asked again next time.
        AppSettings.shared().setNamedFlag("autoplay_accepted", true);
        finish(true);
    }

    @Override
    protected void onCancelled() {
        finish(false);
    }
}
