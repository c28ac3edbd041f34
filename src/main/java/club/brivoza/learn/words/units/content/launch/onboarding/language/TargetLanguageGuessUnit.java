/*
 * Settles the language the user wants to learn. A guess from InstalledLanguageGuesser is offered
 * for confirmation, and a declined or missing guess opens the target selection list. The unit
 * finishes with the confirmed guess, the selected language or null. On finish it reports whether
 * the guess matched getPrimaryStore().
 */
package club.brivoza.learn.words.units.content.launch.onboarding.language;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.languages.guess.InstalledLanguageGuesser;
import club.brivoza.learn.words.units.content.languages.guess.confirm.LanguageGuessConfirmUnit;
import club.brivoza.learn.words.units.content.languages.select.TargetLanguageSelect;

/**
 * A unit to automatically guess target language and ask user to confirm it.
 *
 */
public class TargetLanguageGuessUnit extends BaseScreenController<Language> {

    /**
     * Reads guessed only when the confirmation returns, by which time the constructor has set it.
     */
    private final Callback<Boolean> confirmCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean confirmed) {
            if (confirmed) {
                // Only a confirmed guess is stored through the session manager in this unit; a
                // selected language is just passed on.
                getSessionManager().setTargetLanguage(guessed);
                TargetLanguageGuessUnit.this.finish(guessed);
            } else {
                new TargetLanguageSelect(mController, selectCallback);
            }
        }
    };

    private final Callback<Language> selectCallback = new Callback<Language>(this) {
        @Override
        protected void handle(Language selected) {
            // Both branches pass the selection through, so a cancelled list finishes with null and
            // OnboardingUnit then reports false.
            if (selected != null) {
                TargetLanguageGuessUnit.this.finish(selected);
            } else {
                TargetLanguageGuessUnit.this.finish(null);
            }
        }
    };

    // automatically guessed target language
    private Language guessed;

    public TargetLanguageGuessUnit(Controller controller, Callback<Language> callback) {
        super(controller, callback);
        this.guessed = new InstalledLanguageGuesser(TargetLanguageGuessUnit.this).detectLanguage();
        if (guessed != null) {
            new LanguageGuessConfirmUnit(this, R.string.language_guess_target_title, guessed, confirmCallback);
        } else {
            new TargetLanguageSelect(this, selectCallback);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Compared by reference. When detectLanguage() returned null, the wrong-guess event is
        // sent with a null guess, even if the user then picked a language.
        if (guessed != null && getPrimaryStore() == guessed) {
            Events.send(new AnalyticsEvents.OnboardingTargetGuessCorrect(guessed));
        } else {
            Events.send(new AnalyticsEvents.OnboardingTargetGuessWrong(guessed));
        }
    }
}
