/*
 * Drives the reading, writing and listening trainings the way a user would. dictionary seeds cards
 * into the user's own dictionary and opens it from the levels screen, and start taps one of its
 * training buttons. Every click goes through tap, which idles the main looper and keeps clicks a
 * second apart. await advances the looper in 50 ms steps until a condition holds, or fails after
 * 20 real seconds. cards and translation map both sides of each seeded pair, so a shown question
 * leads both to its card, for reading stored TestStat progress by skill, and to the expected right
 * answer.
 */
package club.brivoza.learn.words.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.Screens;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopup;
import club.brivoza.learn.words.units.content.ads.base.AdScreenActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.tests.result.TestResultActivity;
import club.brivoza.learn.words.units.content.tests.screens.listening.ListeningTrainingActivity;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.brivoza.learn.words.units.content.tests.screens.writing.WritingTrainingActivity;
import club.brivoza.learn.words.units.content.upgrade.UpgradeActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.views.keyboard.KeyboardView;
import club.brivoza.model.action.TestStat;
import club.brivoza.wrapper.Wrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The training jobs, each started from the user's dictionary as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    @Rule public final Host host = new Host();

    /**
     * Six pairs; dictionary(count) seeds the first count of them, so count can be at most 6.
     */
    private static final String[][] WORDS = {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"},
            {"water", "вода"}, {"bread", "хлеб"}, {"book", "книга"}};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The word and its translation both key the same card, since a question can show either side.
     */
    private final Map<String, Wrapper> cards = new HashMap<>();
    private final Map<String, String> translation = new HashMap<>();
    /**
     * Wall-clock time of the last click; it starts at 0, so the first tap never waits.
     */
    private long lastTap;

    @Test
    public void readingScoresEachAnswerAtOnceAndEndsAfterTheSetLength() {
        // With a length of 5 and six cards, the loop below must reach the result screen after
        // exactly five questions.
        AppSettings.shared().setReadingTestLength(5);
        Activity front = start(dictionary(6), R.id.fab_start_reading);
        assertTrue(front instanceof ReadingTrainingActivity);
        for (int step = 1; step <= 5; step++) {
            String question = text(front, R.id.training_reading_question);
            // Four answers are offered for each question. answers counts only children bound to an
            // adapter position, so views being removed are not counted.
            assertEquals(4, answers(front, R.id.training_reading_answers).size());
            if (step == 1) {
                // On the first question a wrong answer is tapped first. It must hide, give the
                // question no gain, and still record a stat for the word that was chosen.
                View wrong = answer(answers(front, R.id.training_reading_answers), question, false);
                String chosen = ((TextView) wrong.findViewById(R.id.test_item_word)).getText().toString();
                tap(wrong);
                assertEquals(View.INVISIBLE, wrong.getVisibility());
                assertEquals(0, stat(question, 1).getGain(), 0);
                assertNotNull(stat(chosen, 1));
            }
            tap(answer(answers(front, R.id.training_reading_answers), question, true));
            long clicked = SystemClock.uptimeMillis();
            // The next step is recognised by the question text changing, or by the result screen
            // after the last answer.
            front = await(() -> host.front() instanceof TestResultActivity
                    || !question.equals(text(host.front(), R.id.training_reading_question)));
            assertTrue(stat(question, 1).getGain() > 0);
            if (step < 5) {
                assertTrue(front instanceof ReadingTrainingActivity);
                // SystemClock follows the looper clock that await advances, so this checks a pause
                // of at least 250 ms before the next question.
                assertTrue(SystemClock.uptimeMillis() - clicked >= 250);
            }
        }
        assertTrue(front instanceof TestResultActivity);
    }

    @Test
    public void writingMarksTyposGivesHintsAndScoresTheCompletedWord() {
        Activity front = start(dictionary(5), R.id.fab_start_writing);
        assertTrue(front instanceof WritingTrainingActivity);
        KeyboardView keyboard = front.findViewById(R.id.activity_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The question shows the translation, so the card looked up by it gives the word to type,
        // which must differ from the question.
        String question = text(front, R.id.training_writing_question);
        String word = cards.get(question).getWord();
        assertNotEquals(word, question);

        // Pressing the last letter first is always wrong, because each of the first five words
        // ends in a different letter than it starts with (cat, dog, house, water, bread). After it
        // the answer lacks even the first letter, and the gain stays 0.
        press(keyboard, word.substring(word.length() - 1));
        assertFalse(text(front, R.id.training_writing_answer).contains(word.substring(0, 1)));
        assertEquals(0, stat(question, 2).getGain(), 0);

        // The hint key shows the attention view.
        press(keyboard, "\u2754");
        assertEquals(View.VISIBLE, front.findViewById(R.id.activity_attention_view).getVisibility());
        // The whole word is then typed one letter at a time, and the answer must contain it in
        // full.
        for (int i = 0; i < word.length(); i++) {
            press(keyboard, word.substring(i, i + 1));
        }
        assertTrue(text(front, R.id.training_writing_answer).contains(word));
        await(() -> !question.equals(text(host.front(), R.id.training_writing_question)));
        // The completed word still earns a gain above 0 after a wrong key and a hint.
        assertTrue(stat(question, 2).getGain() > 0);
    }

    @Test
    public void listeningAsksForSpeechAndAutoplayThenSpeaksTheWord() {
        Activity dictionary = dictionary(5);
        // TtsSettings is registered for the TTS_SETTINGS action, so the prompt's second button
        // resolves to it inside the test.
        ComponentName settings = new ComponentName(app, TtsSettings.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings,
                new IntentFilter("com.android.settings.TTS_SETTINGS"));

        Activity front = start(dictionary, R.id.fab_start_listening);
        assertTrue(front instanceof TwoButtonsPopup);
        assertTrue(shows(front, R.string.trainings_listening_tts_title));
        assertTrue(tap(front.findViewById(R.id.button_2)) instanceof TtsSettings);
        // UK English is made available, and the last created TextToSpeech is told it started, so
        // coming back from the settings finds speech ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // Back from the settings, the autoplay question replaces the speech prompt, and its second
        // button starts the training.
        front = host.back();
        assertTrue(shows(front, R.string.trainings_listening_autoplay_title));
        front = tap(front.findViewById(R.id.button_2));
        assertTrue(front instanceof ListeningTrainingActivity);
        // The last spoken text is the question, and translation turns it into the right answer.
        String spoken = shadowOf(tts).getLastSpokenText();
        View right = answer(answers(front, R.id.training_listening_answers), spoken, true);
        assertEquals(View.GONE, front.findViewById(R.id.training_listening_help).getVisibility());
        tap(front.findViewById(R.id.training_listening_help_button));
        assertEquals(View.VISIBLE, front.findViewById(R.id.training_listening_help).getVisibility());
        // By the time help is shown, a skill 3 stat exists for the spoken word.
        assertNotNull(stat(spoken, 3));
        tap(right);
        // The next question is awaited by a different word being spoken.
        await(() -> !spoken.equals(shadowOf(tts).getLastSpokenText()));

        front = leave();
        // The result screen's listening button starts another listening training.
        tap(front.findViewById(R.id.test_result_listening_button));
        front = await(() -> host.front() instanceof ListeningTrainingActivity);
        assertTrue(front instanceof ListeningTrainingActivity);
    }

    @Test
    public void leavingMidwayAsksAndYesEndsWithTheScoreSoFar() {
        Activity front = start(dictionary(5), R.id.fab_start_reading);
        String question = text(front, R.id.training_reading_question);
        tap(answer(answers(front, R.id.training_reading_answers), question, true));
        front = await(() -> !question.equals(text(host.front(), R.id.training_reading_question)));

        // Back in the middle of a training opens the leave prompt. Its first button stays in the
        // training, and leave later confirms with the second.
        front = host.back();
        assertTrue(shows(front, R.string.page_test_leave_title));
        assertTrue(tap(front.findViewById(R.id.button_1)) instanceof ReadingTrainingActivity);
        front = leave();
        assertTrue(front instanceof TestResultActivity);
        // The one right answer given before leaving is enough for a positive knowledge delta.
        assertTrue(text(front, R.id.test_result_knowledge_delta).startsWith("+"));
    }

    @Test
    public void theResultShowsSkillAveragesOffersSignInAndTrainsAgainAfterAnAd() {
        Activity front = start(dictionary(5), R.id.fab_start_reading);
        String question = text(front, R.id.training_reading_question);
        tap(answer(answers(front, R.id.training_reading_answers), question, true));
        await(() -> !question.equals(text(host.front(), R.id.training_reading_question)));
        front = leave();

        // Expected reading figure: the sum of reading gains over distinct cards (each card is
        // mapped twice, hence the set), divided by the 5 seeded words and times 100. For example,
        // a single gain of 0.2 gives "4%".
        double reading = 0;
        for (Wrapper card : new HashSet<>(cards.values())) {
            TestStat stat = UsefulWords.currentWords().getHistory(card.getContentId(), 1);
            reading += stat == null ? 0 : stat.getGain();
        }
        assertEquals(String.format(Locale.ENGLISH, "%.0f%%", 100 * reading / 5),
                text(front, R.id.test_result_reading_knowledge));
        assertEquals("0%", text(front, R.id.test_result_writing_knowledge));
        assertTrue(text(front, R.id.test_result_knowledge_delta).startsWith("+"));
        Activity result = front;
        // The sign-in button appears after the result screen does, so it is awaited.
        await(() -> result.findViewById(R.id.test_result_signin_button).getVisibility() == View.VISIBLE);

        List<String> created = new ArrayList<>();
        // From here on each created activity's class name is recorded, to see what opens between
        // the result and the next training.
        app.registerActivityLifecycleCallbacks(new Created(created));
        tap(front.findViewById(R.id.test_result_writing_button));
        front = await(() -> host.front() instanceof WritingTrainingActivity);
        // An ad screen is the first activity created and the writing training the last.
        assertEquals(AdScreenActivity.class.getSimpleName(), created.get(0));
        assertEquals(WritingTrainingActivity.class.getSimpleName(), created.get(created.size() - 1));
    }

    @Test
    public void theEleventhTrainingOfADayShowsTheLimitOnceThenTheUpgradeScreen() {
        // This token is stored before the dictionary opens, so the next reading start meets the
        // daily training limit.
        AppSettings.shared().setTokenM(NativeApi.translate("10;" + System.currentTimeMillis() + ";0"));
        Activity dictionary = dictionary(5);
        Activity front = start(dictionary, R.id.fab_start_reading);
        assertTrue(front instanceof OneButtonPopup);
        assertTrue(shows(front, R.string.trainings_limit_title));
        // The first refusal shows the limit popup, and its button opens the upgrade screen.
        assertTrue(tap(front.findViewById(R.id.popup_one_button_button)) instanceof UpgradeActivity);
        assertTrue(host.back() instanceof DictionaryActivity);

        // A second attempt skips the popup and opens the upgrade screen directly.
        assertTrue(start(dictionary, R.id.fab_start_reading) instanceof UpgradeActivity);
        assertTrue(host.back() instanceof DictionaryActivity);
    }

    @Test
    public void fewerThanFiveDistinctWordsShowTheWarningAndNoStartButton() {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        // This cat repeats one of the four words dictionary(4) adds, so there are five cards but
        // only four distinct words.
        UsefulWords.currentWords().createCard(ProficiencyLevel.MY_DICTIONARY.toId(), Language.ENGLISH, "cat",
                Language.RUSSIAN, "кошка");
        Activity front = dictionary(4);
        assertEquals(View.VISIBLE, front.findViewById(R.id.warning_layout).getVisibility());
        assertEquals(View.GONE, front.findViewById(R.id.fab_start).getVisibility());
    }

    /**
     * Seeds count cards at the MY_DICTIONARY level and records both sides in the maps. It then
     * launches the app, opens the first user level and asserts that the dictionary screen is in
     * front.
     */
    private Activity dictionary(int count) {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        for (int i = 0; i < count; i++) {
            Wrapper card = UsefulWords.currentWords().createCard(ProficiencyLevel.MY_DICTIONARY.toId(),
                    Language.ENGLISH, WORDS[i][0], Language.RUSSIAN, WORDS[i][1]);
            cards.put(WORDS[i][0], card);
            cards.put(WORDS[i][1], card);
            translation.put(WORDS[i][0], WORDS[i][1]);
            translation.put(WORDS[i][1], WORDS[i][0]);
        }
        Activity front = host.launch(new Intent(app, AppLauncher.class));
        tap(((ViewGroup) front.findViewById(R.id.levels_list_user)).getChildAt(0));
        front = host.settle();
        assertTrue(front instanceof DictionaryActivity);
        return front;
    }

    private Activity start(Activity dictionary, int button) {
        return tap(dictionary.findViewById(button));
    }

    /** A user's tap, a second after the one before (the app's buttons ignore quicker repeats). */
    private Activity tap(View view) {
        // Idling the looper first lets pending and delayed work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // The wait is in real time: a tap 300 ms after the previous one sleeps 700 ms, and the
            // first tap does not wait at all.
            Thread.sleep(Math.max(0, lastTap + 1000 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of clicking too early.
            throw new AssertionError(e);
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        return host.settle();
    }

    /** Confirms leaving the front training. */
    private Activity leave() {
        Activity popup = host.back();
        // The leave prompt's second button confirms leaving.
        tap(popup.findViewById(R.id.button_2));
        return await(() -> host.front() instanceof TestResultActivity);
    }

    /** Lets the app's clock run until the condition holds. */
    private Activity await(BooleanSupplier condition) {
        // The limit is real time, so a condition that never holds fails after about 20 seconds and
        // reports the texts of the front screen.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("The app never got there: " + Screens.texts(host.front()), System.currentTimeMillis() < end);
            // Each round moves the looper clock 50 ms, so a 250 ms delay in the app passes within
            // five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            host.settle();
        }
        return host.front();
    }

    private TestStat stat(String word, int skill) {
        // Works for either side of a pair because cards maps both. The word must be one of the
        // seeded ones.
        return UsefulWords.currentWords().getHistory(cards.get(word).getContentId(), skill);
    }

    private View answer(List<View> answers, String question, boolean right) {
        for (View answer : answers) {
            String text = ((TextView) answer.findViewById(R.id.test_item_word)).getText().toString();
            // Line breaks in the shown answer become spaces before comparing. right selects either
            // the first answer that matches the translation or the first one that doesn't.
            if (text.replace("\n", " ").equals(translation.get(question)) == right) {
                return answer;
            }
        }
        // When no answer of the wanted kind is shown, the test fails with the question as its
        // message.
        throw new AssertionError(question);
    }

    private static List<View> answers(Activity activity, int list) {
        List<View> answers = new ArrayList<>();
        RecyclerView group = activity.findViewById(list);
        for (int i = 0; i < group.getChildCount(); i++) {
            // RecyclerView gives NO_POSITION for children that are being removed or not yet bound,
            // and those are left out.
            if (group.getChildAdapterPosition(group.getChildAt(i)) != RecyclerView.NO_POSITION) {
                answers.add(group.getChildAt(i));
            }
        }
        return answers;
    }

    /** A key of the on-screen keyboard (its keys have no height without real font metrics). */
    private void press(KeyboardView keyboard, String key) {
        // Calling the listener sends the key as a tap would, and settle runs the app's reaction
        // before the next key.
        keyboard.getKeyListener().call(key);
        host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shows(Activity activity, int string) {
        // True when any text on the screen contains the whole string resource.
        return Screens.texts(activity).contains(app.getString(string));
    }

    /** Android's speech settings, an outside activity the prompt opens. */
    public static class TtsSettings extends Activity {
    }

    /**
     * Records each created activity's simple name in creation order; the other lifecycle callbacks
     * do nothing.
     */
    private static final class Created implements Application.ActivityLifecycleCallbacks {
        private final List<String> names;

        Created(List<String> names) {
            this.names = names;
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {
            names.add(activity.getClass().getSimpleName());
        }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
