/*
 * Popup screen where the user edits a dictionary's name. It receives the current name as content
 * key 1 and shows it fully selected in the input. Both the input's complete event and the save
 * button become an ActionClick with id 1 that carries the typed text to its controller. Closing
 * the screen also hides the keyboard.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.rename;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustEditText;

/**
 * Edit dictionary activity.
 */
public class DictionaryRenameActivity extends BasePopup {

    private CustEditText nameInput;
    private CustButton saveButton;

    private final Callback<CustEditText> completeCallback = new Callback<CustEditText>(null, 200L) {
        @Override protected void handle(final CustEditText instance) {
            submitName();
        }
    };

    private final Callback<View> saveCallback = new Callback<View>(null, 1000L) {
        @Override protected void handle(final View instance) {
            submitName();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dictionary);
        // nameInput is assigned here and read by onDisplayContent and submitName, so both rely on
        // onCreate having already run.
        nameInput = findViewById(R.id.dictionary_name);
        nameInput.setOnCompleteListener(completeCallback);
        Keyboards.showWithDelay(nameInput, 100);
        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(saveCallback);
    }

    @Override
    public void onDisplayContent(final int key, final Object content) {
        super.onDisplayContent(key, content);
        // Key 1 carries the current dictionary name.
        if (key == 1) {
            final String name = (String) content;
            nameInput.setText(name);
            // Selecting from 0 to the length, e.g. 0 to 6 for "Travel", highlights the whole name
            // so typing replaces it.
            nameInput.setSelection(0, name.length());
        }
    }

    private void submitName() {
        final String name = nameInput.getText().toString();
        final ActionClick action = new ActionClick(1);
        // The text is sent untrimmed; DictionaryRenameUnit trims it and ignores blank names.
        action.setData(null, name);
        dispatchAction(action);
    }

    @Override
    public void finish() {
        super.finish();
        Keyboards.hide(this, 0);
    }
}
