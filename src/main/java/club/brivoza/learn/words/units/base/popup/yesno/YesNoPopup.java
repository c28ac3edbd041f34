/*
 * Two-button popup base that passes the no string to the inherited dispatchClick and the yes
 * string to showButton2Label. It maps the inherited refreshSettingsState hook to onNoClicked and
 * refreshStats to onYesClicked.
 */
package club.brivoza.learn.words.units.base.popup.yesno;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopupUnit;

/**
 * Declares a basic popup layout that provides a simple decision event
 */

public abstract class YesNoPopup extends TwoButtonsPopupUnit {

    public YesNoPopup(final Controller parent, final Callback<Boolean> loadCallback) {
        super(parent, loadCallback);

        dispatchClick(R.string.button_no);
        showButton2Label(R.string.button_yes);
    }

    /**
     * Both overrides are final, so subclasses respond only through onNoClicked and onYesClicked.
     */
    @Override
    protected final void refreshSettingsState() {
        onNoClicked();
    }

    @Override
    protected final void refreshStats() {
        onYesClicked();
    }

    protected abstract void onYesClicked();

    protected abstract void onNoClicked();
}
