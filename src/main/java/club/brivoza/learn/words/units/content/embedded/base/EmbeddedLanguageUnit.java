/*
 * Keeps an embedded screen's title in step with the current target language and opens a language
 * picker when the user asks for it. The constructor pushes content id 2001 with the value of
 * getPrimaryStore() at once. It pushes it again each time the static
 * TargetLanguageUnit.languageChanged event fires. Action 2001 from the view starts a
 * TargetLanguageSelect. The callback registered in the constructor must be removed in onFinish.
 */
package club.brivoza.learn.words.units.content.embedded.base;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.languages.select.TargetLanguageSelect;

public class EmbeddedLanguageUnit<T extends EmbeddedTitleUnit>
    extends ScreenController<T,Void>
{
    /**
     * Ignores the language it is given and re-reads getPrimaryStore(), so the title always shows
     * the same source the constructor used.
     */
    private final Callback<Language> languageCallback = new Callback<Language>(this) {
        @Override
        protected void handle(Language language) {
            display(2001, getPrimaryStore());
        }
    };

    public EmbeddedLanguageUnit(final Controller           controller,
                                final Callback<Void>       finishCallback)
    {
        super(controller, finishCallback);
        display(2001, getPrimaryStore());
        // Registered on a static event, so it outlives this controller. Without the matching
        // unregister in onFinish, later language changes would still call display on a finished
        // unit.
        TargetLanguageUnit.languageChanged.registerCallback(languageCallback);
    }


    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
    }


    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 2001:
                // Passes no finish callback. The title refresh comes from the languageChanged
                // event, not from the picker's result.
                new TargetLanguageSelect(this, null);
                break;
        }
    }


    @Override
    protected void onFinish() {
        super.onFinish();
        TargetLanguageUnit.languageChanged.unregisterCallback(languageCallback);
    }
}
