/*
 * Runs the sync steps in a fixed order: content sync, content push, skills upload, properties
 * push, properties sync, skills sync and translations sync. Each step is a unit given the sync id
 * and stepCallback. A success advances stepIndex, and the first false finishes the run with false.
 * Finishing with true follows the last step.
 */
package club.brivoza.learn.words.units.sync.steps;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.sync.content.SyncContentUnit;
import club.brivoza.learn.words.units.sync.properties.SyncPropertiesUnit;
import club.brivoza.learn.words.units.sync.translations.SyncTranslationsUnit;
import club.brivoza.learn.words.units.push.content.PushContentUnit;
import club.brivoza.learn.words.units.push.properties.PushPropertiesUnit;
import club.brivoza.learn.words.units.skills.sync.SyncSkillsUnit;
import club.brivoza.learn.words.units.skills.upload.UploadSkillsUnit;

public class SyncRunner extends BaseScreenController<Boolean> {
    private final String syncId;
    private int stepIndex;

    public SyncRunner(final Controller controller, final String syncId, final Callback<Boolean> callback) {
        super(controller, callback);
        L.d("Sync start...");
        Asserts.notEmpty(syncId);
        this.syncId = syncId;
        // stepCallback is set before this body runs, so the first step can call back at once.
        runNextStep();
    }

    // steps run one after another; a failed step ends the whole sync
    private void runNextStep() {
        // Post-increment means the switch sees the old index. The first call runs case 0 and
        // leaves stepIndex at 1, and after seven successes case 7 finishes with true.
        switch (stepIndex++) {
            case 0:
                // Only this first step gets the runner itself as its controller; the others get
                // mController.
                new SyncContentUnit(this, syncId, stepCallback);
                break;
            case 1:
                new PushContentUnit(mController, syncId, stepCallback);
                break;
            case 2:
                new UploadSkillsUnit(mController, syncId, stepCallback);
                break;
            case 3:
                new PushPropertiesUnit(mController, syncId, stepCallback);
                break;
            case 4:
                new SyncPropertiesUnit(mController, syncId, stepCallback);
                break;
            case 5:
                new SyncSkillsUnit(mController, syncId, stepCallback);
                break;
            case 6:
                new SyncTranslationsUnit(mController, syncId, stepCallback);
                break;
            case 7:
                finish(true);
                break;
            // Reached only if runNextStep runs again after case 7. The reported index is already
            // one past the case switched on, for example 9 for case 8.
            default:
                Log2.reportFormatted("Unexpected", stepIndex, syncId);
                finish(false);
        }
    }

    private final Callback<Boolean> stepCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean result) {
            // A null result would throw on unboxing.
            if (result) {
                runNextStep();
            } else {
                SyncRunner.this.finish(false);
            }
        }
    };

    @Override
    protected void onFinish() {
        super.onFinish();
        L.d("Sync complete");
    }
}
