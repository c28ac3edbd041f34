/*
 * Turns a price and a three-letter currency code into a display string that starts with [HTML],
 * with the whole part in bold and, for currencies that show fractions, the cents as an underlined
 * superscript. The one static method splits the price into whole units and cents, checks the
 * ending each currency expects through Asserts.isTrue, and then picks a layout and symbol for that
 * currency. Any throwable raised during that work is reported through Log2, and the method then
 * returns null. It also returns null for a non-positive price, a null code or a code with no case.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.Locale;

final class PriceFormatter {

    /**
     * currencyCodeDetails never changes the output text; it is only passed as the second argument
     * of each check and to the failure report. The method returns null, not an empty string, when
     * no layout applies.
     */
    static String formatPrice(double price, String currencyCode, String currencyCodeDetails) {
        String formattedPrice = null;
        // A price of zero, a negative price or NaN fails this test, as does a null code, and each
        // leaves the result null without reporting anything.
        if (price > 0 && currencyCode != null) {
            // The cast truncates toward zero, so 4.99 gives 4 whole units.
            int dollars = (int) price;
            // The added 0.1 compensates for floating-point rounding of the fractional part
            int cents = (int) (100 * price + 0.1) - dollars * 100;
            // Worked example for 4.99: 100 * 4.99 can come out slightly under 499. Adding 0.1 and
            // truncating gives 499, and subtracting 4 * 100 leaves cents 99 and lastCentsDigit 9.
            // Without the 0.1 the same price could yield 98.
            final int lastCentsDigit = cents % 10;
            // Checks and formatting both sit inside this try. Each case assigns formattedPrice
            // only as its last step, so a throw anywhere in a case leaves the value null.
            try {
                // Each currency asserts its expected price ending before formatting
                switch (currencyCode) {
                    // This case and the others guarded by lastCentsDigit == 9 accept only cents
                    // ending in 9. For example, 4.99 becomes <b>4</b>, then a superscript 99, then
                    // Dhs.
                    case "AED":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "Dhs");
                        break;
                    case "AUD":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "$", dollars, cents);
                        break;
                    case "BGN":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "лв.");
                        break;
                    case "BRL":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "$", dollars, cents);
                        break;
                    case "CAD":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "$", dollars, cents);
                        break;
                    case "CHF":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "Fr.");
                        break;
                    case "CZK":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "Kč");
                        break;
                    case "DKK":
                        // Whole-number currencies such as this one require cents to be exactly 0
                        // and print only the bold whole part with a symbol, so 45.00 becomes
                        // <b>45</b> kr.
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "kr.");
                        break;
                    case "EGP":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> <small>%s</small>", dollars, cents, "LE");
                        break;
                    case "EUR":
                        // EUR, GBP and UAH require a nonzero last cents digit rather than exactly
                        // 9. So 2.95 passes with cents 95, while 3.90 fails because 90 % 10 is 0.
                        Asserts.isTrue(cents % 10 > 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "€");
                        break;
                    case "GBP":
                        Asserts.isTrue(cents % 10 > 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "£", dollars, cents);
                        break;
                    case "HKD":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b>", "$", dollars);
                        break;
                    case "IDR":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "Rp");
                        break;
                    case "ILS":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        // ILS and INR put the symbol before the number, outside the bold tag.
                        formattedPrice = String.format("[HTML]%s <b>%s</b>", "₪", dollars);
                        break;
                    case "INR":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]%s <b>%s</b>", "₹", dollars);
                        break;
                    case "JPY":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "円");
                        break;
                    case "KRW":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "₩");
                        break;
                    case "KZT":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "₸");
                        break;
                    case "MAD":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> <small>%s</small>", dollars, cents, "DH");
                        break;
                    case "MXN":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b>", "$", dollars);
                        break;
                    case "MYR":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "RM");
                        break;
                    case "NOK":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "kr");
                        break;
                    case "NZD":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "$", dollars, cents);
                        break;
                    case "PLN":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "zł");
                        break;
                    case "PHP":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "₱");
                        break;
                    case "RUB":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "₽");
                        break;
                    case "SAR":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "﷼ ");
                        break;
                    case "SEK":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "kr");
                        break;
                    case "SGD":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b><sup><small> <u>%s</u></small></sup>", "$", dollars, cents);
                        break;
                    case "THB":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "฿");
                        break;
                    case "TRY":
                        Asserts.isTrue(lastCentsDigit == 9, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "₺");
                        break;
                    case "TWD":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s%s</b>", "$", dollars);
                        break;
                    case "UAH":
                        Asserts.isTrue(cents % 10 > 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b><sup><small> <u>%s</u></small></sup> %s", dollars, cents, "₴");
                        break;
                    case "USD":
                        // USD runs no ending check and formats under Locale.ENGLISH. Its %02d pads
                        // cents to two digits, so 7.05 shows a superscript 05, where the %s used
                        // by the other currencies would show 5.
                        formattedPrice = String.format(Locale.ENGLISH, "[HTML]<b>%s%s</b><sup><small> <u>%02d</u></small></sup>", "$", dollars, cents);
                        break;
                    case "VND":
                        Asserts.isTrue(cents == 0, currencyCodeDetails);
                        formattedPrice = String.format("[HTML]<b>%s</b> %s", dollars, "₫");
                        break;
                }
            } catch (Throwable t) {
                // Reports the price, code, details and throwable together, after which the method
                // falls through and returns null.
                Log2.reportFormatted(price, currencyCode, currencyCodeDetails, t);
            }
        }
        // A null result stands for every failure or unsupported case above, so callers must handle
        // it.
        if (formattedPrice != null) {
            return formattedPrice;
        } else {
            return null;
        }
    }
}
