/*
 * Base activity for embedded screens. It turns taps on the action bar title into action 2001 and
 * shows content 2001 as a language name in that title. It is the view side of
 * EmbeddedLanguageUnit, which handles that action id and sends that content id.
 */
package club.brivoza.learn.words.units.content.embedded.base;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;

public abstract class EmbeddedTitleUnit extends ActionbarActivity {
    /**
     * The action id 2001 must match the case in EmbeddedLanguageUnit.onUserAction, or title taps
     * do nothing.
     */
    private final Callback<View> titleClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(2001);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because actionbar is used here and must already exist.
        actionbar.setViewClickListener(R.id.actionbar_title, titleClickCallback);
    }


    @Override
    public void onDisplayContent(int actionId, Object value) {
        super.onDisplayContent(actionId, value);
        switch (actionId) {
            case 2001:
                // The controller must send a Language under id 2001. Any other type throws
                // ClassCastException here.
                Language language = (Language) value;
                actionbar.setTitleLanguageName(language);
                break;
        }
    }

}
