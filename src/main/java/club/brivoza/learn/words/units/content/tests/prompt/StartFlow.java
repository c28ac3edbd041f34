/*
 * Chains two popups before a listening test and reports one Boolean to its caller. The
 * text-to-speech prompt is shown first, and only a true answer there leads to the autoplay
 * confirmation. The flow finishes true only when both popups answer true. Any false answer
 * finishes it false, which the test screen treats as leaving.
 */
package club.brivoza.learn.words.units.content.tests.prompt;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.tests.prompt.autoplay.AutoplayConfirmPopup;
import club.brivoza.learn.words.units.content.tests.flow.tts.TtsPromptPopup;

public class StartFlow extends BaseScreenController<Boolean> {



    public StartFlow(Controller controller, Callback<Boolean> callback) {
        super(controller, callback);
        // Created with this flow as its controller; its answer arrives in autoplayCallback.
        new TtsPromptPopup(this, autoplayCallback);
    }



    private final Callback<Boolean> autoplayCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            onAutoplayAnswered(data);
        }

        protected void onAutoplayAnswered(Boolean autoplay) {
            if (autoplay) {
                new AutoplayConfirmPopup(mController, finishCallback);
            }
            else {
                finish(false);
            }
        }
    };

    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            onFinishAnswered(data);
        }

        protected void onFinishAnswered(Boolean finished) {
            // Passes the autoplay answer through unchanged.
            if (finished) {
                finish(true);
            }
            else {
                finish(false);
            }
        }
    };
}
