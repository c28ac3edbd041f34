/*
 * Wraps a test run over saved words. It opens a TestScreen at the MY_DICTIONARY level with the
 * given words and test id, titled with the repeat string. It finishes itself with no result once
 * that screen reports back through testCallback.
 */
package club.brivoza.learn.words.units.content.profile.repeat;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.tests.TestScreen;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class RepeatTestPopup extends BaseScreenController<Void> {

    public RepeatTestPopup(Controller parent, ArrayList<Wrapper> contents, int testId) {
        super(parent, null);
        String title = getContext().getString(R.string.profile_repeat);
        // testCallback is already set at this point, because field initializers run right after
        // the super call returns and before the rest of the constructor body.
        new TestScreen(this, title, ProficiencyLevel.MY_DICTIONARY, contents, testId).setOnResultCallback(testCallback);
    }

    private final Callback<Void> testCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void data) {
            finish(null);
        }
    };

}
