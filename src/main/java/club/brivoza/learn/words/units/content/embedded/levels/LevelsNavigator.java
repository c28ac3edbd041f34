/*
 * Decides which hint or offer the levels screen shows when it starts. onViewStarted first handles
 * the first-word button, then checks, in order, a promo on selected launch counts and pointer
 * hints keyed on usage counters. It returns after the first of these it shows, so at most one of
 * the promo and states 7, 8 and 6 appears per start. The two static flags outlive screen
 * instances: promoShown is never reset, and restoreShown is reset only by onExit.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.data.content.sources.jni.NativeSource;
import club.brivoza.learn.words.units.base.ScreenUtils;
import club.brivoza.learn.words.units.content.embedded.levels.vk_promo.VKPromoUnit;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;

class LevelsNavigator extends ScreenUtils {
    private static boolean promoShown;
    private static boolean restoreShown;

    static void onViewCreated(LevelsController controller) {
        display(controller, 9, null);
    }

    static void onViewStarted(LevelsController controller, Context context) {
        final Language primaryLang = getPrimaryStore();
        final Language secondaryLang = getSecondaryStore();
        if (!NativeSource.isSupportedKind(primaryLang) ||
                !NativeSource.isSupportedKind(secondaryLang)) {
            // With an unsupported language pair, the first-word button is shown exactly when the
            // user dictionary has no nodes.
            display(controller, 4, !UsefulWords.currentWords()
                    .nodeIterator(ProficiencyLevel.MY_DICTIONARY.toId()).hasNext());
        }
        // The promo is offered only on certain launch counts
        if (!promoShown) {
            final boolean elders = VKPromoUnit.shouldShowPromo(context);
            if (elders) {
                int appUses = UsageCounters.getCount("V0A");
                // For example, a count of 30 opens the promo and ends this start, while 31 falls
                // through to the hints.
                if (appUses == 2 || appUses == 30 || appUses == 100 || appUses == 200 ||
                        appUses == 300 || appUses == 400 || appUses == 500 ||
                        appUses == 1000) {
                    new VKPromoUnit(controller);
                    promoShown = true;
                    return;
                }
            }
        }
        // Each hint below fires only while its own counter is still zero, and ends this start once
        // shown.
        if (UsageCounters.getCount("V0C") == 0) {
            display(controller, 7, 0);
            return;
        }
        if (UsageCounters.getCount("V0K") == 0) {
            int appUses = UsageCounters.getCount("V0A");
            // The user-list pointer repeats on these counts, e.g. 10 or 50, for as long as counter
            // V0K stays zero.
            if (appUses == 3 || appUses == 10 || appUses == 20 || appUses == 50 ||
                    appUses == 100 || appUses == 200) {
                display(controller, 8, 0);
                return;
            }
        }
        if (UsageCounters.getCount("V0N") == 0) {
            if (UsageCounters.getCount("V0E") > 0) {
                display(controller, 6, 0);
                return;
            }
        }
        // The restore offer is tried once per visit. restoreShown is set even when there is no
        // last dictionary or its entry fails to load, so it is not retried until onExit.
        if (!restoreShown) {
            final long id = AppSettings.shared().getLastDictionaryId();
            if (id > 0) {
                final DetailedNode entry = getContentRepository().loadWordEntry(id);
                if (entry != null) {
                    display(controller, 5, entry.getDisplayName());
                }
            }
            restoreShown = true;
        }
    }

    static void onExit(LevelsController controller) {
        restoreShown = false;
    }
}
