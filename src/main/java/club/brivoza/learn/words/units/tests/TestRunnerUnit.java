/*
 * Drives the on-device test suite. A static accessor creates or fetches the controller, and
 * setActivity stores the starting activity and schedules runAllTests through execute. runAllTests
 * constructs each test with this controller and runs its steps one after another in a fixed order.
 * While the controller is started, a listener registered with AppTrackingService overwrites
 * currentActivity on every resumed activity, so getActivity reflects the screen the app last
 * resumed. onFinish unsubscribes that listener, and clearActivity drops the reference.
 */
package club.brivoza.learn.words.units.tests;

import android.app.Activity;

import club.brivoza.architecture.core.units.services.tracker.AppTrackingService;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.tests.study.CyrillicWordTest;
import club.brivoza.learn.words.units.tests.study.DictionaryCheckTest;
import club.brivoza.learn.words.units.tests.study.DictionaryPopupTest;
import club.brivoza.learn.words.units.tests.study.DictionaryStudyEightTest;
import club.brivoza.learn.words.units.tests.study.DictionaryStudyFifteenTest;
import club.brivoza.learn.words.units.tests.study.DictionaryStudyOneTest;
import club.brivoza.learn.words.units.tests.study.DictionaryStudySixteenTest;
import club.brivoza.learn.words.units.tests.study.DictionaryStudyTripleTest;
import club.brivoza.learn.words.units.tests.study.FirstAnswerTest;
import club.brivoza.learn.words.units.tests.study.RandomWordTest;
import club.brivoza.learn.words.units.tests.study.SecondAnswerTest;
import club.brivoza.learn.words.units.tests.study.SequenceAnswerTest;
import club.brivoza.learn.words.units.tests.study.ThirdAnswerTest;
import club.brivoza.learn.words.units.tests.asserts.AssertionsTest;
import club.brivoza.learn.words.units.tests.cases.ApiKeyTest;
import club.brivoza.learn.words.units.tests.cases.EmptyKeyTest;
import club.brivoza.learn.words.units.tests.cases.FailingTest;
import club.brivoza.learn.words.units.tests.cases.NullKeyTest;
import club.brivoza.learn.words.units.tests.dictionaries.DictionaryCreationTest;
import club.brivoza.learn.words.units.tests.dictionaries.DictionaryTraversalTest;
import club.brivoza.learn.words.units.tests.dictionaries.DirectoryHostTest;
import club.brivoza.learn.words.units.tests.dictionaries.TargetDirectoryTest;
import club.brivoza.learn.words.units.tests.settings.ListeningTestSettingsTest;
import club.brivoza.learn.words.units.tests.settings.ReadingTestSettingsTest;
import club.brivoza.learn.words.units.tests.settings.WritingTestSettingsTest;

class TestRunnerUnit extends BaseServiceController {

    /**
     * Used by TestRunner.attach; getInstance is passed the class and 4, whereas currentInstance
     * only looks up a reference by class.
     */
    static TestRunnerUnit obtainInstance() {
        return getInstance(TestRunnerUnit.class, 4);
    }

    /**
     * TestRunner.getActivity and detach reach the controller through this lookup rather than
     * through obtainInstance.
     */
    protected static TestRunnerUnit currentInstance() {
        return getReference(TestRunnerUnit.class);
    }

    /**
     * Written by setActivity, by the resume listener and by clearActivity; read by getActivity,
     * which TestRunner exposes to the tests.
     */
    private Activity currentActivity;
    /**
     * Kept in a field so that the same callback object registered in onStart can be passed to
     * unsubscribe in onFinish.
     */
    private final Callback<Activity> activityListener = new Callback<Activity>() {
        @Override
        protected void handle(Activity activity) {
            onActivityResumed(activity);
        }

        protected void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }
    };

    @Override
    protected void onStart() {
        // From here on, each resumed activity replaces currentActivity, so the value follows
        // screen changes made by the tests.
        AppTrackingService.getInstance().setOnActivityResumedListener(activityListener);
    }

    void setActivity(Activity activity) {
        // The activity is stored before the run is scheduled, so the tests can read it from their
        // first step.
        currentActivity = activity;
        final TestRunnerUnit that = this;
        // Only setActivity schedules runAllTests, so each TestRunner.attach call schedules another
        // full pass of the suite.
        execute(() -> that.runAllTests());
    }

    /**
     * Each test gets this controller as its core, and its runSteps call returns before the next
     * test is built. The tests therefore run strictly in the listed order rather than
     * concurrently.
     */
    private void runAllTests() {

        final AssertionsTest ASSERTIONS_TEST = new AssertionsTest(this);
        ASSERTIONS_TEST.runSteps();

        final DictionaryCreationTest DICTIONARY_CREATION_TEST = new DictionaryCreationTest(this);
        DICTIONARY_CREATION_TEST.runSteps();

        final TargetDirectoryTest TARGET_DIRECTORY_TEST = new TargetDirectoryTest(this);
        TARGET_DIRECTORY_TEST.runSteps();

        final DirectoryHostTest DIRECTORY_HOST_TEST = new DirectoryHostTest(this);
        DIRECTORY_HOST_TEST.runSteps();

        final ReadingTestSettingsTest READING_TEST_SETTINGS_TEST = new ReadingTestSettingsTest(this);
        READING_TEST_SETTINGS_TEST.runSteps();

        final WritingTestSettingsTest WRITING_TEST_SETTINGS_TEST = new WritingTestSettingsTest(this);
        WRITING_TEST_SETTINGS_TEST.runSteps();

        final ListeningTestSettingsTest LISTENING_TEST_SETTINGS_TEST = new ListeningTestSettingsTest(this);
        LISTENING_TEST_SETTINGS_TEST.runSteps();

        // FailingTest sits in the middle of the sequence. Whether later tests still run after its
        // failed assertion depends on how Asserts.fail reports failures.
        final FailingTest FAILING_TEST = new FailingTest(this);
        FAILING_TEST.runSteps();

        // This test and the two that follow send a fixed literal key, an empty key and a null key
        // to SyncHelper.fetchUser, and each expects a 400 response.
        final ApiKeyTest API_KEY_TEST = new ApiKeyTest(this);
        API_KEY_TEST.runSteps();

        final EmptyKeyTest EMPTY_KEY_TEST = new EmptyKeyTest(this);
        EMPTY_KEY_TEST.runSteps();

        final NullKeyTest NULL_KEY_TEST = new NullKeyTest(this);
        NULL_KEY_TEST.runSteps();

        final SecondAnswerTest SECOND_ANSWER_TEST = new SecondAnswerTest(this);
        SECOND_ANSWER_TEST.runSteps();

        final ThirdAnswerTest THIRD_ANSWER_TEST = new ThirdAnswerTest(this);
        THIRD_ANSWER_TEST.runSteps();

        final FirstAnswerTest FIRST_ANSWER_TEST = new FirstAnswerTest(this);
        FIRST_ANSWER_TEST.runSteps();

        final DictionaryPopupTest DICTIONARY_POPUP_TEST = new DictionaryPopupTest(this);
        DICTIONARY_POPUP_TEST.runSteps();

        final DictionaryStudySixteenTest DICTIONARY_STUDY_SIXTEEN_TEST = new DictionaryStudySixteenTest(this);
        DICTIONARY_STUDY_SIXTEEN_TEST.runSteps();

        final DictionaryStudyEightTest DICTIONARY_STUDY_EIGHT_TEST = new DictionaryStudyEightTest(this);
        DICTIONARY_STUDY_EIGHT_TEST.runSteps();

        final DictionaryStudyOneTest DICTIONARY_STUDY_ONE_TEST = new DictionaryStudyOneTest(this);
        DICTIONARY_STUDY_ONE_TEST.runSteps();

        final SequenceAnswerTest SEQUENCE_ANSWER_TEST = new SequenceAnswerTest(this);
        SEQUENCE_ANSWER_TEST.runSteps();

        final DictionaryStudyFifteenTest DICTIONARY_STUDY_FIFTEEN_TEST = new DictionaryStudyFifteenTest(this);
        DICTIONARY_STUDY_FIFTEEN_TEST.runSteps();

        final CyrillicWordTest CYRILLIC_WORD_TEST = new CyrillicWordTest(this);
        CYRILLIC_WORD_TEST.runSteps();

        final DictionaryStudyTripleTest DICTIONARY_STUDY_TRIPLE_TEST = new DictionaryStudyTripleTest(this);
        DICTIONARY_STUDY_TRIPLE_TEST.runSteps();

        final DictionaryCheckTest DICTIONARY_CHECK_TEST = new DictionaryCheckTest(this);
        DICTIONARY_CHECK_TEST.runSteps();

        final RandomWordTest RANDOM_WORD_TEST = new RandomWordTest(this);
        RANDOM_WORD_TEST.runSteps();

        final DictionaryTraversalTest DICTIONARY_TRAVERSAL_TEST = new DictionaryTraversalTest(this);
        DICTIONARY_TRAVERSAL_TEST.runSteps();

    }

    /**
     * Returns whatever the last setActivity call or resumed-activity callback stored, or null
     * after clearActivity.
     */
    final Activity getActivity() {
        return currentActivity;
    }

    final void clearActivity() {
        currentActivity = null;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Unsubscribing the same listener instance registered in onStart stops resume events from
        // writing currentActivity after the controller finishes.
        AppTrackingService.getInstance().unsubscribe(activityListener);
    }
}
