/*
 * Controller for the training-modes help popup that reacts to the action ids the popup dispatches.
 * Id 2 closes it with finish(null), and id 1 opens an UpgradeUnit as a child while the help stays
 * open.
 */
package club.brivoza.learn.words.units.content.help.training_modes;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.upgrade.UpgradeUnit;

public class TrainingModesHelpUnit extends ScreenController<TrainingModesHelpPopup,Void> {

    public TrainingModesHelpUnit(Controller parent, Callback<Void> callback) {
        super(parent, callback);
    }

    @Override
    protected void onUserAction(Action a) {
        // Base handling runs first. Id 1006 also finishes, and any other id is ignored.
        super.onUserAction(a);
        switch (a.getId()) {
            case 2: // close button
                finish(null);
                break;
            case 1: // premium link
                new UpgradeUnit(this, null);
                break;
            case 1006:
                finish(null);
                break;
        }
    }
}
