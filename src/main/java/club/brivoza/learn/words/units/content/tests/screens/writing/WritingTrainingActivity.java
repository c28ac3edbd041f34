/*
 * Screen for the writing test: a question, the typed prefix with a blinking cursor, and an
 * on-screen keyboard. Each key press is sent to the controller as ActionClick 1 carrying the key's
 * text. The controller drives the display keys listed below. Key 2 restarts a self-rescheduling
 * Handler that redraws the prefix and cursor every 500 ms until finish removes its messages.
 */
package club.brivoza.learn.words.units.content.tests.screens.writing;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingActivity;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.core.Language;
import club.brivoza.model.Reference;

/** Writing training activity for question: {Target?}, input: {Letters}*/
public class WritingTrainingActivity extends TrainingActivity {

    private TextView questionView;
    private CustTextView answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_writing);

        actionbar.hideView(R.id.actionbar_avatar_button);
        actionbar.hideView(R.id.actionbar_title);

        questionView = (TextView) findViewById(R.id.training_writing_question);
        answerView = (CustTextView) findViewById(R.id.training_writing_answer);

        // keyboard and attentionView are inherited from TrainingActivity.
        keyboard.setKeyListener(keyCallback);
    }

    /**
     * Keys: 1 question, 2 typed prefix, 3 keyboard language, 4 key mask, 5 marks the pressed key
     * as a typo, 6 enlarges it, 7 points the attention marker at a letter's key, or hides it when the value is
     * null.
     */
    @Override
    public void onDisplayContent(int dataKey, Object dataValue) {
        super.onDisplayContent(dataKey, dataValue);
        switch (dataKey) {
            case 1: {
                Reference question = (Reference) dataValue;
                questionView.setText(question.getName());
                break;
            }
            case 2: {
                // The prefix is stored before the message is sent, so the immediate redraw and
                // every later tick show the new text.
                typedPrefix = (String) dataValue;
                cursorHandler.sendEmptyMessage(0);
                break;
            }
            case 3: {
                Language lang = (Language) dataValue;
                // The language is set before show, so the keyboard appears with that layout.
                keyboard.setLanguage(lang);
                keyboard.show();
                break;
            }
            case 4: {
                String mask = (String) dataValue;
                keyboard.setKeyMask(mask);
                break;
            }
            case 5: {
                keyboard.showTypoHighlight();
                break;
            }
            case 6: {
                keyboard.showEnlarged();
                break;
            }
            case 7: {
                String letter = (String) dataValue;
                if (letter != null) {
                    // locateKey gives the key's position inside the keyboard view, which is used
                    // as the offset of the marker relative to that view.
                    Point keyPosition = keyboard.locateKey(letter);
                    attentionView.showAtOffset(keyboard, keyPosition.x, keyPosition.y);
                } else {
                    attentionView.hide();
                }
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the pending tick, which ends the chain of messages that handleMessage keeps
        // re-posting.
        cursorHandler.removeCallbacksAndMessages(null);
    }

    private String typedPrefix;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity.
     */
    private final Handler cursorHandler = new Handler() {
        private int blinkStep;
        private String[] cursorStates = new String[]{"", "_"};
        private String[] cursorStatesInverse = new String[]{"_", ""};

        @Override
        public void handleMessage(Message msg) {
            // Clearing queued ticks first means a key-2 message arriving mid-cycle restarts the
            // chain instead of starting a second, faster chain.
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(0, 500);

            // Even steps draw the underscore in the second colour and odd steps draw it in black,
            // so exactly one underscore is always rendered and the text width stays constant while
            // the cursor blinks.
            String cursorBlack = cursorStates[blinkStep % 2];
            String cursorWhite = cursorStatesInverse[blinkStep % 2];

            String resultText = String.format("[HTML]%s<font color=\"#000000\">%s</font><font color=\"#F4EADF\">%s</font>", typedPrefix, cursorBlack, cursorWhite);
            answerView.setText(resultText);
            blinkStep++;
        }
    };

    private final Callback<String> keyCallback = new Callback<String>() {
        @Override
        protected void handle(String data) {
            sendTextAction(data);
        }

        private void sendTextAction(String text) {
            ActionClick action = new ActionClick(1);
            // The controller reads the text back with getData(null).
            action.setData(null, text);
            dispatchAction(action);
        }
    };
}
