/*
 * A popup screen with one name field and a save button. Finishing input in the field or clicking
 * save reads the typed text and dispatches it as click action 1 for the controlling unit to
 * handle. The keyboard opens on the field shortly after creation and is hidden again when the
 * screen finishes.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.create;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustEditText;

public class DictionaryCreateActivity extends BasePopup {

    private CustButton saveButton;
    private CustEditText nameInput;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_dictionary_create);
        nameInput = (CustEditText) findViewById(R.id.dictionary_name);
        nameInput.setOnCompleteListener(nameCompleteCallback);
        Keyboards.showWithDelay(nameInput, 50);
        saveButton = (CustButton) findViewById(R.id.save_button);
        saveButton.setOnClickListener(saveClickCallback);
    }

    private final Callback<CustEditText> nameCompleteCallback = new Callback<CustEditText>() {
        @Override
        protected void handle(CustEditText nameInput) {
            submit();
        }
    };

    private final Callback<View> saveClickCallback = new Callback<View>(null, 1000) {
        @Override
        protected void handle(View saveButton) {
            submit();
        }
    };

    private void submit() {
        String name = nameInput.getText().toString();
        // The raw text goes out untrimmed; DictionaryCreateUnit trims it and ignores names that
        // end up empty, so this screen does no checking of its own.
        ActionClick result = new ActionClick(1);
        result.setData(null, name);
        dispatchAction(result);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the keyboard is hidden whenever the popup closes,
        // whichever path led to the close.
        Keyboards.hide(this, 0);
    }
}
