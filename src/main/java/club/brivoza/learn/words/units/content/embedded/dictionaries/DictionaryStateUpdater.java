/*
 * Chooses which onboarding hints a DictionaryScreen shows, using usage counters and the
 * dictionary's place in the content tree. Its two static fields are shared by every screen in the
 * process, and updateMenu must run before updateHints for startTime to hold a baseline.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.ScreenUtils;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;

class DictionaryStateUpdater extends ScreenUtils {
    /**
     * Baseline of the V0Y counter, taken on the first updateMenu call; 0 means not yet taken, so a
     * zero counter is read again on the next call.
     */
    private static int startTime;
    private static boolean isShowingHint;

    /**
     * Slot 22 is cleared first. The first matching case then shows slot 18, 19 or 20 and returns,
     * so at most one of them appears per call, and slot 17 is reached only when none matched.
     */
    static void updateMenu(DictionaryScreen unit, long dataId) {
        Asserts.notNull(unit);

        ContentData contentData = UsefulWords.currentWords();

        if (startTime == 0) {
            startTime = UsageCounters.getCount("V0Y");
        }

        display(unit, 22, null);
        if (UsageCounters.getCount("V0E") == 0 && TrainingUnit.hasEnoughWordsInLesson(dataId)) {
            display(unit, 18, null);
            return;
        }
        if (ContentData.isDbId(dataId) && UsageCounters.getCount("V0K") == 0) {
            if (contentData.getDepth(dataId) > 0) {
                display(unit, 19, null);
            } else {
                display(unit, 20, null);
            }
            return;
        }
        display(unit, 17, false);
        if (contentData.getSiblingCount(dataId) > 1 && UsageCounters.getCount("V1B") == 0) {
            display(unit, 17, true);
        } else if (UsageCounters.getCount("V0D") == 0 && contentData.getSiblingCount(dataId) > 1
                && UsageCounters.getCount("V0A") >= 3) {
            display(unit, 21, null);
            return;
        }
    }

    static void updateHints(DictionaryScreen unit) {
        display(unit, 10, UsageCounters.getCount("V0E") == 0);
        // Once shown, the slot 16 hint is turned off on every later call, so it appears once per
        // process.
        if (isShowingHint) {
            display(unit, 16, false);
        }
        // don't even think about that when user is premium!
        else if (!BillingFacade.isPremium()) {
            // For example, a baseline of 120 and a counter of 126 give 6, which shows the hint.
            int secondsSpent = UsageCounters.getCount("V0Y") - startTime;
            if (secondsSpent >= 5) {
                display(unit, 16, true);
                isShowingHint = true;
            }
        }
    }
}
