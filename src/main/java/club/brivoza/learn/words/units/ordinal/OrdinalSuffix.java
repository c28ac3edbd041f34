/*
 * Picks the ordinal suffix for a number in the context's language. Russian always gets "-й"; other
 * languages follow the English st/nd/rd/th rule, with 11 to 13 taking "-th".
 */
package club.brivoza.learn.words.units.ordinal;

import android.content.Context;

import club.brivoza.core.Language;

public class OrdinalSuffix {

    public static String getOrdinalSuffix(Context context, int number) {
        Language language = Language.fromContext(context);
        int reminder = number % 10;
        int tail = number % 100;
        // Russian uses the same suffix for every number
        if (language == Language.RUSSIAN) {
            return "-й";
        } else if (reminder == 1 && tail != 11) {
            return "-st";
        } else if (reminder == 2 && tail != 12) {
            return "-nd";
        } else if (reminder == 3 && tail != 13) {
            return "-rd";
        } else {
            return "-th";
        }
    }
}
