/*
 * One-button popup that shows the import error title with the message resource passed in. Both
 * overridden hooks finish it with a null result, and the callback supplied by the import unit
 * decides the next step.
 */
package club.brivoza.learn.words.units.content.importing.error;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.deprecated.OneButtonPopup2;

public class ImportErrorPopup extends OneButtonPopup2 {

    public ImportErrorPopup(Controller parent, int message, Callback<Boolean> callback) {
        super(parent, callback);
        showTitle(R.string.import_error_title);
        showFabButtons(message);
    }

    @Override
    protected void refreshSettingsState() {
        finish(null);
    }

    @Override
    protected void refreshStats() {
        finish(null);
    }
}
