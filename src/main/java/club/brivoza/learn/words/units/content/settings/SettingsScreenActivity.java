/*
 * View for the settings screen: target and native language, a script toggle, three test-length
 * fields for reading, writing and listening, and audio and translator entries. Taps and finished
 * edits become numbered actions sent with dispatchAction (1 and 2 languages, 3 script with its
 * checked state, 4 to 6 lengths, 7 audio, 8 translators, 9 a parse error). The controller pushes
 * state back through onDisplayContent ids 1 to 9. Tapping a length row focuses its field and
 * selects its text. Completing the edit parses the text, dispatches the number, returns focus to
 * the script switch and hides the keyboard.
 */
package club.brivoza.learn.words.units.content.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.system.CustEditText;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.core.Language;

public class SettingsScreenActivity extends ActionbarActivity {

    private CustLinearLayout targetLanguageButton;
    private CustImageView targetLanguageFlag;
    private CustTextView targetLanguageName;
    private CustLinearLayout nativeLanguageButton;
    private CustImageView nativeLanguageFlag;
    private CustTextView nativeLanguageName;
    private CustLinearLayout scriptButton;
    private Switch scriptSwitch;
    private View scriptSeparator;
    private CustLinearLayout readingTestLengthButton;
    private TextView readingTestLengthHint;
    private CustEditText readingTestLengthEdit;
    private CustLinearLayout writingTestLengthButton;
    private TextView writingTestLengthHint;
    private CustEditText writingTestLengthEdit;
    private CustLinearLayout listeningTestLengthButton;
    private TextView listeningTestLengthHint;
    private CustEditText listeningTestLengthEdit;
    private CustLinearLayout audioButton;
    private CustLinearLayout translatorsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        targetLanguageButton = (CustLinearLayout) findViewById(R.id.settings_target_language);
        targetLanguageButton.setOnClickListener(targetLanguageClick);
        targetLanguageFlag = (CustImageView) findViewById(R.id.settings_target_language_flag);
        targetLanguageName = (CustTextView) findViewById(R.id.settings_target_language_name);

        nativeLanguageButton = (CustLinearLayout) findViewById(R.id.settings_native_language);
        nativeLanguageButton.setOnClickListener(nativeLanguageClick);
        nativeLanguageFlag = (CustImageView) findViewById(R.id.settings_native_language_flag);
        nativeLanguageName = (CustTextView) findViewById(R.id.settings_native_language_name);

        scriptButton = (CustLinearLayout) findViewById(R.id.settings_script_button);
        scriptButton.setOnClickListener(scriptClick);
        scriptSwitch = (Switch) findViewById(R.id.settings_script_switch);
        scriptSwitch.setOnCheckedChangeListener(scriptCheckChange);
        // Focus starts on the script switch rather than on a length field. The same call later
        // moves focus off a field after editing.
        scriptSwitch.requestFocus();
        scriptSeparator = findViewById(R.id.settings_script_separator);

        readingTestLengthButton = (CustLinearLayout) findViewById(R.id.settings_reading_test_length_button);
        readingTestLengthButton.setOnClickListener(readingTestLengthClick);
        readingTestLengthHint = (TextView) findViewById(R.id.settings_reading_test_length_hint);
        readingTestLengthEdit = (CustEditText) findViewById(R.id.settings_reading_test_length_edit);
        // All three length fields share one completion callback, which tells them apart by view
        // id.
        readingTestLengthEdit.setOnCompleteListener(testLengthComplete);

        writingTestLengthButton = (CustLinearLayout) findViewById(R.id.settings_writing_test_length_button);
        writingTestLengthButton.setOnClickListener(writingTestLengthClick);
        writingTestLengthHint = (TextView) findViewById(R.id.settings_writing_test_length_hint);
        writingTestLengthEdit = (CustEditText) findViewById(R.id.settings_writing_test_length_edit);
        writingTestLengthEdit.setOnCompleteListener(testLengthComplete);

        listeningTestLengthButton = (CustLinearLayout) findViewById(R.id.settings_listening_test_length_button);
        listeningTestLengthButton.setOnClickListener(listeningTestLengthClick);
        listeningTestLengthHint = (TextView) findViewById(R.id.settings_listening_test_length_hint);
        listeningTestLengthEdit = (CustEditText) findViewById(R.id.settings_listening_test_length_edit);
        listeningTestLengthEdit.setOnCompleteListener(testLengthComplete);

        audioButton = (CustLinearLayout) findViewById(R.id.settings_audio_button);
        audioButton.setOnClickListener(audioClick);

        translatorsButton = (CustLinearLayout) findViewById(R.id.settings_menu_translators);
        translatorsButton.setOnClickListener(translatorsClick);
    }

    /**
     * Actions 1 and 2 only report the tap; the language shown changes only when display id 1 or 2
     * arrives.
     */
    private final Callback<View> targetLanguageClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 1;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
        }

    };

    private final Callback<View> nativeLanguageClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 2;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
        }

    };

    /**
     * Tapping the row flips the switch and dispatches nothing itself; the switch's change listener
     * then sends action 3.
     */
    private final Callback<View> scriptClick = new Callback<View>(null, 300L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            boolean checked = !scriptSwitch.isChecked();
            scriptSwitch.setChecked(checked);
        }

    };

    /**
     * This listener fires on user taps and also on setChecked calls that change the state,
     * including display id 4. A value pushed by the controller is therefore echoed back as action
     * 3.
     */
    private final CompoundButton.OnCheckedChangeListener scriptCheckChange = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
            int actionId = 3;
            ActionClick action = new ActionClick(actionId);
            // The new checked state travels as the action's data.
            action.setData(null, checked);
            dispatchAction(action);
        }

    };

    private final Callback<View> readingTestLengthClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        // The whole text is selected before the keyboard shows, so the first key typed replaces
        // the old length instead of being added to it.
        protected void onClick(View view) {
            readingTestLengthEdit.requestFocus();
            readingTestLengthEdit.setSelection(0, readingTestLengthEdit.length());
            Keyboards.show(readingTestLengthEdit);
        }

    };

    private final Callback<View> writingTestLengthClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            writingTestLengthEdit.requestFocus();
            writingTestLengthEdit.setSelection(0, writingTestLengthEdit.length());
            Keyboards.show(writingTestLengthEdit);
        }

    };

    private final Callback<View> listeningTestLengthClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            listeningTestLengthEdit.requestFocus();
            listeningTestLengthEdit.setSelection(0, listeningTestLengthEdit.length());
            Keyboards.show(listeningTestLengthEdit);
        }

    };

    /**
     * Shared by the three length fields. It parses the text, picks the action id from the field
     * that finished, dispatches the number, then moves focus to the script switch and hides the
     * keyboard.
     */
    private final Callback<CustEditText> testLengthComplete = new Callback<CustEditText>() {

        @Override
        protected void handle(CustEditText view) {
            onComplete(view);
        }

        protected void onComplete(CustEditText view) {
            String string = view.getText().toString();
            int length;
            // Empty text counts as 0. Text that Integer.valueOf rejects first sends action 9 with
            // the exception and then still sends 0 as the length. Rejected examples are "abc", "
            // 12" with a space, and "99999999999", which is past the int range. "12" sends 12, and
            // "-3" sends -3 unchanged.
            if (Strings.notEmpty(string)) {
                try {
                    length = Integer.valueOf(string);
                } catch (Exception e) {
                    // Report the parsing error and fall back to zero
                    Action error = new Action(9);
                    error.setData(null, e);
                    dispatchAction(error);
                    length = 0;
                }
            } else {
                length = 0;
            }
            int actionId;
            int id = view.getId();
            // A field other than the three known ones gets action id 0, which is still dispatched
            // with the length.
            if (id == R.id.settings_reading_test_length_edit) {
                actionId = 4;
            } else if (id == R.id.settings_writing_test_length_edit) {
                actionId = 5;
            } else if (id == R.id.settings_listening_test_length_edit) {
                actionId = 6;
            } else {
                actionId = 0;
            }
            ActionClick action = new ActionClick(actionId);
            action.setData(null, length);
            dispatchAction(action);
            // The switch takes focus so the edit field no longer holds it once its value has been
            // sent.
            scriptSwitch.requestFocus();
            Keyboards.hide(SettingsScreenActivity.this, 0);
        }

    };

    /**
     * Actions 7 and 8 carry no data; only the action id tells the receiver which entry was tapped.
     */
    private final Callback<View> audioClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 7;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
        }

    };

    private final Callback<View> translatorsClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 8;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
        }

    };

    /**
     * Each id casts content to one fixed type, so pushing another type to that id throws a
     * ClassCastException.
     */
    @Override
    public void onDisplayContent(int contentId, Object content) {
        super.onDisplayContent(contentId, content);
        int visibility;
        switch (contentId) {

            // Ids 1 and 2 map a Language to its flag drawable and title string through
            // WordsResourceMap, for the target and native rows respectively.
            case 1:
                Language language1 = (Language) content;
                int flag1 = WordsResourceMap.getFlagDrawable(language1);
                targetLanguageFlag.setImageResource(flag1);
                int title1 = WordsResourceMap.getTitleString(language1);
                targetLanguageName.setText(title1);
                break;

            case 2:
                Language language2 = (Language) content;
                int flag2 = WordsResourceMap.getFlagDrawable(language2);
                nativeLanguageFlag.setImageResource(flag2);
                int title2 = WordsResourceMap.getTitleString(language2);
                nativeLanguageName.setText(title2);
                break;

            case 3:
                // The script row, switch and separator are shown or hidden together.
                boolean visible = (boolean) content;
                visibility = visible ? View.VISIBLE : View.GONE;
                scriptButton.setVisibility(visibility);
                scriptSwitch.setVisibility(visibility);
                scriptSeparator.setVisibility(visibility);
                break;

            case 4:
                boolean checked = (boolean) content;
                // A change made here is dispatched back as action 3 by scriptCheckChange.
                scriptSwitch.setChecked(checked);
                break;

            case 5:
                // Ids 5 to 7 write the stored length, put the cursor after its last digit and move
                // focus off the field. For example, 20 becomes the text "20" with the cursor at
                // position 2.
                int num1 = (int) content;
                String string1 = String.valueOf(num1);
                readingTestLengthEdit.setText(string1);
                readingTestLengthEdit.setSelection(string1.length());
                scriptSwitch.requestFocus();
                break;

            case 6:
                int num2 = (int) content;
                String string2 = String.valueOf(num2);
                writingTestLengthEdit.setText(string2);
                writingTestLengthEdit.setSelection(string2.length());
                scriptSwitch.requestFocus();
                break;

            case 7:
                int num3 = (int) content;
                String string3 = String.valueOf(num3);
                listeningTestLengthEdit.setText(string3);
                listeningTestLengthEdit.setSelection(string3.length());
                scriptSwitch.requestFocus();
                break;

            case 8:
                // The pair's first and second values fill the two placeholders of one hint string,
                // and the same text goes under all three fields.
                Pair<Integer, Integer> values = (Pair<Integer, Integer>) content;
                String text = getString(R.string.settings_menu_test_length_hint, values.first, values.second);
                readingTestLengthHint.setText(text);
                writingTestLengthHint.setText(text);
                listeningTestLengthHint.setText(text);
                break;

            case 9:
                // This case only shows a short error toast and does not change any field's text.
                Toast.makeText(this, R.string.settings_menu_test_length_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
