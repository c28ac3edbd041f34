/*
 * Makes sure a target and a native language exist before the app goes on, reporting true when they
 * do and false when the target step ends without a language. Languages carried by the deep link
 * are applied first. If either store is then still missing, the target-language guess step runs
 * and its result feeds the native-language guess step. A cancelled native step loops back to the
 * target step, and the language field carries the chosen target between the two steps.
 */
package club.brivoza.learn.words.units.content.launch.onboarding;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.launch.onboarding.language.NativeLanguageGuessUnit;
import club.brivoza.learn.words.units.content.launch.onboarding.language.TargetLanguageGuessUnit;
import club.brivoza.learn.words.units.links.DeepLink;

/**
 * A unit to start learning app. It includes language setup.
 */
public class OnboardingUnit extends BaseScreenController<Boolean> {

    private Language language;//the target language chosen during onboarding

    public OnboardingUnit(Controller controller, DeepLink setup, Callback<Boolean> callback) {
        super(controller, callback);
        // The local shadows the field and is reused for both deep-link languages, so the field
        // stays null until guessCallback sets it.
        Language language = setup != null ? setup.getTarget() : null;
        if (language != null) {
            TargetLanguageUnit.setTargetLanguage(language);
        }
        language = setup != null ? setup.getNative() : null;
        if (language != null) {
            SourceLanguageUnit.setSourceLanguage(language);
        }
        // When both stores are present, no screens are shown and the unit finishes at once with
        // true.
        if (getPrimaryStore() == null || getSecondaryStore() == null) {
            new TargetLanguageGuessUnit(this, guessCallback);
        } else {
            finish(true);
        }
    }

    private final Callback<Language> guessCallback = new Callback<Language>(this) {
        @Override
        protected void handle(Language guessed) {
            if (guessed != null) {
                OnboardingUnit.this.language = guessed;
                new NativeLanguageGuessUnit(mController, guessed, selectCallback);
            } else {
                // A null guess means the target step ended without a language, so onboarding
                // reports false and LaunchUnit finishes without routing.
                OnboardingUnit.this.finish(false);
            }
        }
    };

    private final Callback<Language> selectCallback = new Callback<Language>(this) {
        @Override
        protected void handle(Language selected) {
            if (selected != null) {
                OnboardingUnit.this.finish(true);
            } else {
                // Cancelling the native step restarts the target step instead of ending
                // onboarding.
                new TargetLanguageGuessUnit(mController, guessCallback);
            }
        }
    };
}
