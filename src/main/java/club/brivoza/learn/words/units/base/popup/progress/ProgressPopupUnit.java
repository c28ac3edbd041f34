/*
 * Controller half of the progress popup, typed with a Void result. Its two show methods require a
 * positive resource id and push it under Attrs keys that ProgressPopup reads. Action id 1006 is
 * routed to refreshSettingsState, which does nothing unless a subclass overrides it.
 */
package club.brivoza.learn.words.units.base.popup.progress;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

public class ProgressPopupUnit extends ScreenController<ProgressPopup, Void> {

    static final class Attrs {
        static final int TITLE_TEXT = 1;
        static final int TITLE_RES = 2;
        static final int MESSAGE_TEXT = 3;
        static final int MESSAGE_RES = 4;
    }

    public ProgressPopupUnit(final Controller controller, final Callback<Void> callback) {
        super(controller, callback);
    }

    public void showTitle(final int textRes) {
        Asserts.isTrue(textRes > 0);
        display(Attrs.TITLE_RES, textRes);
    }

    public void showFabButtons(final int buttonLabelRes) {
        Asserts.isTrue(buttonLabelRes > 0);
        // The id goes out under MESSAGE_RES, so its string fills the message view and an empty
        // string hides it.
        display(Attrs.MESSAGE_RES, buttonLabelRes);
    }

    @Override
    protected final void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1006:
                refreshSettingsState();
                break;
        }
    }

    protected void refreshSettingsState() {
    }
}
