/*
 * A popup for entering a word and its translation, with a flag shown for each language. The
 * controller fills the screen through onDisplayContent codes: 1 and 2 set the target and native
 * flags, 3 prefills the word, and 4 shows or hides the save-and-open button. User actions go back
 * as click ids: 1 asks for a translation of the typed word, 2 saves after local validation, and 3
 * saves and opens with no local check. The controller reads the field texts back through
 * getProperty using "word" and "translation".
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustEditText;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;

public class WordCreateActivity extends BasePopup {

    private ImageView targetFlag;
    private ImageView nativeFlag;
    private CustEditText targetInput;
    private CustImageView translatorButton;
    private CustEditText nativeInput;
    private CustButton saveButton;
    private CustTextView saveAndOpenButton;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_word_create);
        targetFlag = (ImageView) findViewById(R.id.word_create_target_flag);
        nativeFlag = (ImageView) findViewById(R.id.word_create_native_flag);
        targetInput = (CustEditText) findViewById(R.id.word_create_target);
        // The target field also uses the native field's completion callback. Finishing the first
        // field therefore tries to save, and if the translation is still empty, validate moves
        // focus to it.
        targetInput.setOnCompleteListener(nativeCompleteCallback);
        targetInput.addTextChangedListener(textWatcher);
        Keyboards.showWithDelay(targetInput, 100);
        translatorButton = (CustImageView) findViewById(R.id.word_create_translator);
        translatorButton.setOnClickListener(translateCallback);
        nativeInput = (CustEditText) findViewById(R.id.word_create_native);
        nativeInput.setOnCompleteListener(nativeCompleteCallback);
        saveButton = (CustButton) findViewById(R.id.word_create_save_button);
        saveButton.setOnClickListener(saveCallback);
        saveAndOpenButton = (CustTextView) findViewById(R.id.word_create_save_and_open_button);
        saveAndOpenButton.setOnClickListener(saveAndOpenCallback);
    }

    /**
     * Shared by both inputs; action 2 is dispatched only when validate finds both fields
     * non-empty, otherwise focus goes to the first empty one.
     */
    private final Callback<CustEditText> nativeCompleteCallback = new Callback<CustEditText>(null, 200) {
        @Override
        protected void handle(CustEditText input) {
            if (validate()) {
                ActionClick result = new ActionClick(2);
                dispatchAction(result);
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The translator button is shown only while the target field has text. Typing "a"
            // shows it, and deleting back to "" hides it.
            boolean empty = s.toString().isEmpty();
            translatorButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    };

    private final Callback<View> translateCallback = new Callback<View>(null, 1000) {
        @Override
        protected void handle(View data) {
            // Action 1 carries the current target text as its data. The unit passes that text to
            // TranslateWordUnit.
            ActionClick result = new ActionClick(1);
            result.setData(null, targetInput.getText().toString());
            dispatchAction(result);
        }
    };

    private final Callback<View> saveCallback = new Callback<View>(null, 1000) {
        @Override
        protected void handle(View data) {
            if (validate()) {
                ActionClick result = new ActionClick(2);
                dispatchAction(result);
            }
        }
    };

    private final Callback<View> saveAndOpenCallback = new Callback<View>(null, 1000) {
        @Override
        protected void handle(View data) {
            // No validate() call here; WordCreateUnit.createWord returns null for empty or blank
            // input, so nothing is saved and the popup stays open.
            ActionClick result = new ActionClick(3);
            dispatchAction(result);
        }
    };

    @Override
    public void onDisplayContent(int display, Object data) {
        super.onDisplayContent(display, data);

        switch (display) {
            case 1: {
                Language language = (Language) data;
                int resource = WordsResourceMap.getFlagDrawable(language);
                targetFlag.setImageResource(resource);
                break;
            }
            case 2: {
                Language language = (Language) data;
                int resource = WordsResourceMap.getFlagDrawable(language);
                nativeFlag.setImageResource(resource);
                break;
            }
            // Prefilling the word moves focus to the translation field, since the word is already
            // given.
            case 3: {
                String word = (String) data;
                targetInput.setText(word);
                nativeInput.requestFocus();
                break;
            }
            case 4: {
                // data must be a Boolean; a null value would throw when unboxed.
                boolean visible = (Boolean) data;
                saveAndOpenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public Object getProperty(String name) {
        // A string switch on a null name throws NullPointerException; names other than these two
        // fall through to the base class.
        switch (name) {
            case "word": {
                return targetInput.getText().toString();
            }
            case "translation": {
                return nativeInput.getText().toString();
            }
        }
        return super.getProperty(name);
    }

    /**
     * Checks the word before the translation, so with both empty, focus lands on the word field.
     * Text is not trimmed here, so "  " passes, and the unit rejects it later after trimming.
     */
    private boolean validate() {
        String target = targetInput.getText().toString();
        String source = nativeInput.getText().toString();
        if (target.isEmpty()) {
            targetInput.requestFocus();
            return false;
        }
        if (source.isEmpty()) {
            nativeInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        Keyboards.hide(this, 0);
    }

}
