/*
 * Asks the preview screen to show its save-button hint, display code 4, only while the usage
 * counter under a fixed key reads zero.
 */
package club.brivoza.learn.words.units.content.importing.preview;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenUtils;
import club.brivoza.learn.words.units.usage.UsageCounters;

class DictionaryPreviewHelper extends ScreenUtils {

    static void showButton(final DictionaryPreviewUnit unit) {
        Asserts.notNull(unit);

        int count = UsageCounters.getCount("V0V");
        if (count == 0) {
            display(unit, 4, null);
        }
    }
}
