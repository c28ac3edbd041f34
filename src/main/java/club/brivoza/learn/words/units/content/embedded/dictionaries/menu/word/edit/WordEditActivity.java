/*
 * Implements the word edit popup, which shows a target and a native text field, each with a flag
 * image. The owning unit fills the screen through onDisplayContent: DISPLAY_WORD loads both texts
 * and flags, and DISPLAY_TARGET_LOCKED turns the target field on or off. User input goes back as
 * actions through dispatchAction. The translate button sends the raw target text with
 * ACTION_TRANSLATE. The save button and completing either field share submit, which sends both
 * trimmed texts with ACTION_SAVE only when neither is blank. All view fields are assigned in
 * onCreate, so the callbacks and display handling rely on it having run.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustEditText;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.model.Route;

public class WordEditActivity extends BasePopup {

    /**
     * Each flag image is set from a Route layer when DISPLAY_WORD arrives.
     */
    private ImageView targetFlag;
    /**
     * The text watcher toggles this button's visibility from the target field's contents.
     */
    private CustImageView translateButton;
    private CustEditText targetEdit;
    private ImageView nativeFlag;
    private CustEditText nativeEdit;
    private CustButton saveButton;

    /**
     * Both edit fields share this callback, so completing either one runs the same checks as the
     * save button.
     */
    private final Callback<CustEditText> completeCallback = new Callback<CustEditText>(null, 200L) {
        @Override
        protected void handle(final CustEditText data) {
            onComplete(data);
        }

        protected void onComplete(final CustEditText view) {
            submit();
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The text is not trimmed here, so a field holding only "  " still shows the translate
            // button.
            final boolean empty = s.toString().isEmpty();
            translateButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    };

    private final Callback<View> translateClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View data) {
            onTranslateClick(data);
        }

        protected void onTranslateClick(final View view) {
            final ActionClick action = new ActionClick(WordEditUnit.ACTION_TRANSLATE);
            // The untrimmed target text goes under the null key, which is the key WordEditUnit
            // reads for ACTION_TRANSLATE.
            action.setData(null, targetEdit.getText().toString());
            dispatchAction(action);
        }
    };

    private final Callback<View> saveClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View data) {
            onSaveClick(data);
        }

        protected void onSaveClick(final View view) {
            submit();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_word);

        targetFlag = (ImageView) findViewById(R.id.word_edit_target_flag);
        nativeFlag = (ImageView) findViewById(R.id.word_edit_native_flag);

        targetEdit = (CustEditText) findViewById(R.id.word_edit_target);
        targetEdit.setOnCompleteListener(completeCallback);
        // The watcher is attached before any DISPLAY_WORD arrives, so the setText there fires it
        // and sets the translate button's visibility to match the loaded text.
        targetEdit.addTextChangedListener(textWatcher);
        // The keyboard opened here for the target field is hidden again in finish.
        Keyboards.showWithDelay(targetEdit, 100);

        translateButton = (CustImageView) findViewById(R.id.word_edit_translator);
        translateButton.setOnClickListener(translateClickCallback);

        nativeEdit = (CustEditText) findViewById(R.id.word_edit_native);
        nativeEdit.setOnCompleteListener(completeCallback);

        saveButton = (CustButton) findViewById(R.id.word_edit_save_button);
        saveButton.setOnClickListener(saveClickCallback);
    }

    @Override
    public void onDisplayContent(final int type, final Object data) {
        super.onDisplayContent(type, data);

        switch (type) {
            case WordEditUnit.DISPLAY_WORD:
                // The data must be a Route. Its top layer gives the target flag and its next layer
                // gives the native flag.
                final Route word = (Route) data;

                final int targetFlagId = WordsResourceMap.getFlagDrawable(word.getTopLayer());
                targetFlag.setImageResource(targetFlagId);

                final String targetText = word.getTargetName();
                targetEdit.setText(targetText);
                // This puts the caret after the loaded text so editing continues at the end.
                targetEdit.setSelection(targetText.length());

                final int nativeFlagId = WordsResourceMap.getFlagDrawable(word.getNextLayer());
                nativeFlag.setImageResource(nativeFlagId);

                final String nativeText = word.getNativeName();
                nativeEdit.setText(nativeText);
                nativeEdit.setSelection(nativeText.length());
                break;

            case WordEditUnit.DISPLAY_TARGET_LOCKED:
                // The data is unboxed to a boolean, so it must be a non-null Boolean. When locked,
                // focus moves to the native field so typing lands in the one field that can still
                // change. Unlocking only re-enables the target field and leaves focus where it is.
                final boolean targetLocked = (boolean) data;
                if (targetLocked) {
                    targetEdit.setEnabled(false);
                    nativeEdit.requestFocus();
                } else {
                    targetEdit.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Both texts are trimmed, and focus goes to the first blank field instead of sending anything.
     * For example, target "cat" with native "  " trims native to empty, so the native field gets
     * focus and no action is sent.
     */
    private void submit() {
        final String inputTarget = targetEdit.getText().toString().trim();
        final String inputNative = nativeEdit.getText().toString().trim();

        if (inputTarget.isEmpty()) {
            targetEdit.requestFocus();
        } else if (inputNative.isEmpty()) {
            nativeEdit.requestFocus();
        } else {
            final ActionClick action = new ActionClick(WordEditUnit.ACTION_SAVE);
            action.setData(WordEditUnit.DATA_TARGET, inputTarget);
            action.setData(WordEditUnit.DATA_NATIVE, inputNative);
            dispatchAction(action);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after the popup finishes.
        Keyboards.hide(this, 0);
    }
}
