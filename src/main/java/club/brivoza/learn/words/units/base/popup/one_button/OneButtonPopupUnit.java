/*
 * Controller half of the one-button popup, typed with a Boolean result and callback. Its show
 * methods check their argument and push it under one of the Attrs keys, which OneButtonPopup reads
 * in onDisplayContent, so the two classes must keep the same constants. User actions come back
 * through onUserAction, where the button's id and id 1006 are routed to the abstract hooks that
 * subclasses implement.
 */
package club.brivoza.learn.words.units.base.popup.one_button;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

public abstract class OneButtonPopupUnit extends ScreenController<OneButtonPopup, Boolean> {

    /**
     * Keys shared with OneButtonPopup. Values 1 to 8 must stay distinct because the popup switches
     * on them.
     */
    static final class Attrs {
        static final int TITLE_TEXT = 1;
        static final int TITLE_RES = 2;
        static final int MESSAGE_TEXT = 3;
        static final int MESSAGE_RES = 4;
        static final int BUTTON_LABEL_TEXT = 5;
        static final int BUTTON_LABEL_RES = 6;
        static final int BUTTON_HINT = 7;
        static final int BUTTON_ICON = 8;
    }

    /**
     * Id carried by every ActionClick the popup sends for its button.
     */
    protected static final int BUTTON_ID = 1;

    public OneButtonPopupUnit(final Controller controller, final Callback<Boolean> callback) {
        super(controller, callback);
    }

    protected void showTitle(final int textRes) {
        // Rejects zero and negative ids before they reach the view.
        Asserts.isTrue(textRes > 0);
        display(Attrs.TITLE_RES, textRes);
    }

    protected void showMessage(final String message) {
        Asserts.notNull(message);
        display(Attrs.MESSAGE_TEXT, message);
    }

    protected void showFabButtons(final int buttonRes) {
        Asserts.isTrue(buttonRes > 0);
        // The id goes out under MESSAGE_RES, so the popup resolves it as a string and renders it
        // as HTML in the message view.
        display(Attrs.MESSAGE_RES, buttonRes);
    }

    protected void dispatchClick(final int resultValue) {
        Asserts.isTrue(resultValue > 0);
        // Pushes the value under BUTTON_LABEL_RES, so the popup treats it as a string resource for
        // the button label.
        display(Attrs.BUTTON_LABEL_RES, resultValue);
    }

    protected void showButtonHint(final int buttonHint) {
        Asserts.isTrue(buttonHint > 0);
        display(Attrs.BUTTON_HINT, buttonHint);
    }

    protected void showButtonIcon(final int buttonIcon) {
        Asserts.isTrue(buttonIcon > 0);
        display(Attrs.BUTTON_ICON, buttonIcon);
    }

    @Override
    protected final void onUserAction(Action action) {
        super.onUserAction(action);
        // The superclass sees the action first. After that, BUTTON_ID calls refreshSettingsState,
        // 1006 calls refreshStats, and any other id does nothing here. Because the method is
        // final, subclasses can change the hooks but not this routing.
        switch (action.getId()) {
            case BUTTON_ID:
                refreshSettingsState();
                break;

            case 1006:
                refreshStats();
                break;
        }
    }

    protected abstract void refreshStats();
    protected abstract void refreshSettingsState();
}
