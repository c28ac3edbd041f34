/*
 * Progress popup for an import: it sets a fixed title and message on creation and finishes with a
 * null result as soon as refreshSettingsState is invoked.
 */
package club.brivoza.learn.words.units.content.importing.progress;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.progress.ProgressPopupUnit;

public class ImportProgressPopup extends ProgressPopupUnit {

    public ImportProgressPopup(Controller control, Callback<Void> callback) {
        super(control, callback);

        showTitle(R.string.import_progress_title);
        showFabButtons(R.string.import_progress_message);
    }

    @Override
    protected void refreshSettingsState() {
        finish(null);
    }
}
