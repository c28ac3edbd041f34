/*
 * Holds one String.format template for searching sentences. Its placeholders are filled in order:
 * a language code, two bracketed conditions and a row limit.
 */
package club.brivoza.learn.words.data.database.query;

public final class SentenceQueries {

    /**
     * W is joined to S on W3=S1 and to B on W2=B1. Only sentences with S4 from 3 to 30 inclusive
     * are kept, GROUP BY S1 leaves one row per sentence, and results come highest S rowid first.
     * The language code goes inside double quotes.
     */
    public final static String searchQuery =
            "SELECT B1,B3,B4,S1,S3,S5,S7"
                    + "    FROM W"
                    + "        JOIN S"
                    + "            ON W3=S1"
                    + "        JOIN B"
                    + "            ON W2=B1"
                    + "    WHERE"
                    + "        B2=\"%s\" AND"
                    + "        (%s) AND"
                    + "        S4 >= 3 AND"
                    + "        S4 <= 30 AND"
                    + "        (%s)"
                    + "    GROUP BY"
                    + "        S1"
                    + "    ORDER BY"
                    + "        S.rowid DESC"
                    + "    LIMIT %s";
}
