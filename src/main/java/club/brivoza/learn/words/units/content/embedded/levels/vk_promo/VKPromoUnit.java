/*
 * Controller for the VK promo popup, plus two static helpers. shouldShowPromo decides whether the
 * promo applies from the target language, the source language and the device language. openVkGroup
 * opens the group page that matches a language. Action 1 from the popup opens the group for the
 * primary store language, and action 1006 finishes the unit.
 */
package club.brivoza.learn.words.units.content.embedded.levels.vk_promo;

import android.content.Context;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;

import java.util.ArrayList;

public class VKPromoUnit extends ScreenController<VKPromoActivity, Void> {

    /**
     * Target languages for which the promo can appear, and each of them has its own group page in
     * openVkGroup.
     */
    private static final ArrayList<Language> promoLanguages = Arrays.create(new Language[]{Language.ENGLISH, Language.GERMAN, Language.FRENCH, Language.SPANISH, Language.ITALIAN, Language.POLISH});
    /**
     * Languages of which at least one must be the source language or the device language.
     */
    private static final ArrayList<Language> alternateLanguages = Arrays.create(new Language[]{Language.RUSSIAN, Language.UKRAINIAN, Language.KAZAKH});

    public VKPromoUnit(Controller parent) {
        super(parent, null);
    }

    @Override
    protected void onUserAction(final Action action) {
        // The base class handles the action first, and the id-specific handling follows.
        super.onUserAction(action);

        switch (action.getId()) {
            case 1:
                // Нажали кнопку вступления
                openVkGroup(getContext(), getPrimaryStore());
                break;
            case 1006:
                finish(null);
                break;
        }
    }

    public static boolean shouldShowPromo(Context context) {
        AppSettings settings = AppSettings.shared();
        Language primary = settings.getTargetLanguage();
        Language backup = settings.getSourceLanguage();
        Language fromContext = Language.fromContext(context);
        // Example: with target GERMAN, source ENGLISH and device RUSSIAN the result is true,
        // because RUSSIAN is an alternate; with target RUSSIAN the result is false whatever the
        // others are.
        return (promoLanguages.contains(primary) && (alternateLanguages.contains(backup) || alternateLanguages.contains(fromContext)));
    }

    public static void openVkGroup(Context context, Language language) {

        // Each of the six promo languages maps to its own page, and any other language leaves url
        // null.
        String url = null;
        if (language == Language.ENGLISH) url = "https://vk.com/example_words_english";
        else if (language == Language.GERMAN) url = "https://vk.com/example_words_german";
        else if (language == Language.FRENCH) url = "https://vk.com/example_words_french";
        else if (language == Language.SPANISH) url = "https://vk.com/example_words_spanish";
        else if (language == Language.ITALIAN) url = "https://vk.com/example_words_italian";
        else if (language == Language.POLISH) url = "https://vk.com/example_words_polish";

        boolean launched = Launcher.viewURL(context, url);
        // A failed launch is only logged, with no retry and no message to the user.
        if (!launched) {
            Log2.reportFormatted("Can't launch VK");
        }
    }
}
