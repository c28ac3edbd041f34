/*
 * Controller half of the two-button popup, typed with a Boolean result and callback. Its show
 * methods reject non-positive resource ids and push them under Attrs keys that TwoButtonsPopup
 * reads, so the two classes must share these constants. onUserAction maps the two button ids and
 * id 1006 onto three abstract hooks that each subclass must supply.
 */
package club.brivoza.learn.words.units.base.popup.two_buttons;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

public abstract class TwoButtonsPopupUnit extends ScreenController<TwoButtonsPopup, Boolean> {

    /**
     * Keys shared with TwoButtonsPopup. Values 1 to 8 must stay distinct because the popup
     * switches on them.
     */
    static final class Attrs {
        static final int TITLE_TEXT = 1;
        static final int TITLE_RES = 2;
        static final int MESSAGE_TEXT = 3;
        static final int MESSAGE_RES = 4;
        static final int BUTTON_1_LABEL_TEXT = 5;
        static final int BUTTON_1_LABEL_RES = 6;
        static final int BUTTON_2_LABEL_TEXT = 7;
        static final int BUTTON_2_LABEL_RES = 8;
    }

    /**
     * Must match the ids the popup puts into its ActionClick objects.
     */
    static final int BUTTON_1 = 1;
    static final int BUTTON_2 = 2;

    public TwoButtonsPopupUnit(final Controller controller, final Callback<Boolean> callback) {
        super(controller, callback);
    }

    protected void showTitle(final int textRes) {
        Asserts.isTrue(textRes > 0);
        display(Attrs.TITLE_RES, textRes);
    }

    protected void showFabButtons(final int buttonRes) {
        Asserts.isTrue(buttonRes > 0);
        // The id goes out under MESSAGE_RES, so its string fills the message view as HTML.
        display(Attrs.MESSAGE_RES, buttonRes);
    }

    protected void dispatchClick(final int resultValue) {
        Asserts.isTrue(resultValue > 0);
        // Sets the first button's label from a string resource through BUTTON_1_LABEL_RES.
        display(Attrs.BUTTON_1_LABEL_RES, resultValue);
    }

    protected void showButton2Label(final int buttonLabel) {
        Asserts.isTrue(buttonLabel > 0);
        display(Attrs.BUTTON_2_LABEL_RES, buttonLabel);
    }

    @Override
    protected final void onUserAction(Action action) {
        super.onUserAction(action);
        // The superclass sees the action first. Then BUTTON_1 runs refreshSettingsState, BUTTON_2
        // runs refreshStats and 1006 runs onCancelled; other ids are ignored.
        switch (action.getId()) {
            case BUTTON_1:
                refreshSettingsState();
                break;

            case BUTTON_2:
                refreshStats();
                break;

            case 1006:
                onCancelled();
                break;
        }
    }

    protected abstract void refreshStats();
    protected abstract void refreshSettingsState();
    protected abstract void onCancelled();
}
