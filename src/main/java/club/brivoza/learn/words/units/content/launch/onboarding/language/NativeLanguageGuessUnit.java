/*
 * Settles the user's native language for a given target language. A guess derived from the target
 * is offered for confirmation, and a declined or missing guess falls through to a manual selection
 * list. The unit finishes with the confirmed guess, the selected language or null. On finish it
 * reports to analytics whether the guess matched the stored language.
 */
package club.brivoza.learn.words.units.content.launch.onboarding.language;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.languages.guess.LanguageGuess;
import club.brivoza.learn.words.units.content.languages.guess.confirm.LanguageGuessConfirmUnit;
import club.brivoza.learn.words.units.content.languages.select.NativeLanguageSelect;

public class NativeLanguageGuessUnit extends BaseScreenController<Language> {
    private Language language;//a target language user has choosen
    private Language guessed;//an automatically guessed language based on target

    public NativeLanguageGuessUnit(Controller controller, Language target, Callback<Language> callback) {
        super(controller, callback);
        // A null target fails here, before any guess is attempted.
        Asserts.notNull(target);
        this.language = target;
        // LanguageGuess maps the target to a likely native language; null means no guess, so the
        // user goes straight to selection.
        this.guessed = new LanguageGuess(NativeLanguageGuessUnit.this).guessLanguage(language);
        if (guessed != null) {
            new LanguageGuessConfirmUnit(this,
                    R.string.language_guess_native_title,
                    guessed, confirmCallback);
        } else {
            new NativeLanguageSelect(this, selectCallback);
        }
    }

    private final Callback<Boolean> confirmCallback = new Callback<Boolean>(NativeLanguageGuessUnit.this) {
        @Override
        protected void handle(Boolean confirmed) {
            if (confirmed) {
                // Only the confirmed-guess path stores the source language in this unit; the
                // selection path just finishes with the selected language.
                getSessionManager().setSourceLanguage(guessed);
                NativeLanguageGuessUnit.this.finish(guessed);
            } else {
                new NativeLanguageSelect(mController, selectCallback);
            }
        }
    };

    private final Callback<Language> selectCallback = new Callback<Language>(NativeLanguageGuessUnit.this) {
        @Override
        protected void handle(Language selected) {
            // Both branches forward the selection, so a cancelled list finishes with null and
            // OnboardingUnit restarts the target step.
            if (selected != null) {
                NativeLanguageGuessUnit.this.finish(selected);
            } else {
                NativeLanguageGuessUnit.this.finish(null);
            }
        }
    };

    @Override
    protected void onFinish() {
        super.onFinish();
        // The check uses reference identity against getSecondaryStore(), and a null guess always
        // counts as wrong. For example, no guess followed by a user-picked language sends
        // OnboardingNativeGuessWrong with a null guess.
        if (guessed != null && getSecondaryStore() == guessed) {
            Events.send(new AnalyticsEvents.OnboardingNativeGuessCorrect(guessed, language));
        } else {
            Events.send(new AnalyticsEvents.OnboardingNativeGuessWrong(guessed, language));
        }
    }
}
