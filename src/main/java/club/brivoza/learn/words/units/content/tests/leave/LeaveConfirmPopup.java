/*
 * Asks whether to leave a test and reports the answer as a Boolean: only the yes button yields
 * true.
 */
package club.brivoza.learn.words.units.content.tests.leave;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.yesno.YesNoPopup;

public class LeaveConfirmPopup extends YesNoPopup {

    public LeaveConfirmPopup(Controller controller, Callback<Boolean> callback) {
        super(controller, callback);
        showTitle(R.string.page_test_leave_title);
        showFabButtons(R.string.page_test_leave_question);
    }

    @Override
    protected void onYesClicked() {
        finish(Boolean.TRUE);
    }

    @Override
    protected void onNoClicked() {
        // The no button and cancelling both yield false, so dismissing the popup counts as a no.
        finish(Boolean.FALSE);
    }

    @Override
    protected void onCancelled() {
        finish(Boolean.FALSE);
    }
}
