/*
 * Deprecated popup base that, once the OneButtonPopupUnit constructor has run, passes the OK
 * string resource to the inherited dispatchClick.
 */
package club.brivoza.learn.words.units.base.popup.deprecated;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopupUnit;

/**
 * Declares a basic popup layout with a single OK button
 */

@Deprecated
public abstract class OneButtonPopup2 extends OneButtonPopupUnit {

    @Deprecated
    public OneButtonPopup2(final Controller parent, final Callback<Boolean> loadCallback) {
        super(parent, loadCallback);

        dispatchClick(R.string.button_ok);
    }
}
