/*
 * Holds static keyboard data for each supported language and picks one set per language. Each set
 * is a three-level array indexed as [layer][row][key]. Layer 0 lists, for every key, all the
 * characters that key offers. Layer 1 lists the label shown on the same key at the same indices.
 * The four rows are top, home, bottom and a separator row shared by all sets. Many charsets are
 * built by removing a character pair from a fuller base string, and the layout then offers that
 * pair on a key of its own. layoutsFor maps a Language to one of these arrays, which are returned
 * by reference and never copied; maxRowLength measures a set's widest row, and containsCharacter
 * searches a language's charsets by substring.
 */
package club.brivoza.learn.words.views.keyboard;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;

/**
 * Keyboard Layouts for different languages.
 */
public final class KeyboardLayouts {

    /**
     * Separator characters, including space.
     */
    private static final String[] separators = new String[]{
            "\u2750",
            "\u2750",
            "-\u2013\u2014",
            " \t\n\r",
            "\u2750",
            "\u2750",
            "\u2754",
    };

    /**
     * Labels for the separator row, matched to separators by index, so separatorLabels[i] is drawn
     * on the key that offers separators[i]. Entries 0, 1, 4 and 5 are empty. Index 2 shows the
     * second character of its dash charset rather than the first. Index 3 shows a run of seven
     * underscores for the whitespace key. Both arrays must stay at seven entries in the same
     * order, because every layout below pairs them as its fourth row.
     */
    private static final String[] separatorLabels = new String[]{"", "", "\u2013", "_______", "", "", "?"};

    /**
     * The full A-key charset has 22 characters in 11 pairs, the same string as the A key in
     * latinHomeRow. String.replace removes every occurrence of its final pair, leaving 20
     * characters. latinHomeRowAlt uses this string and offers the removed pair on its own key at
     * index 9.
     */
    private static final String latinVowelsNoAe =
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6".replace("\u00c6\u00e6", "");

    /**
     * Starts from the same 22-character A-key string and drops two non-overlapping pairs, so the
     * order of the two replace calls does not change the 18-character result. latinHomeRowExt and
     * latinHomeRowDiacritic use it. In those layouts the first removed pair becomes the extra top
     * key of latinTopRowExt, and the second becomes a home-row key.
     */
    private static final String latinVowelsNoRing =
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6". replace(
                    "\u00c5\u00e5", "").replace("\u00c6\u00e6", "");

    /**
     * Drops two different pairs from the A-key string but keeps its final pair, which
     * latinVowelsNoRing removes, also leaving 18 characters. latinHomeRowOUml uses it. The first
     * removed pair goes to the extra top key of latinTopRowOUml, and the second goes to the last
     * home key.
     */
    private static final String latinVowelsNoUmlaut =
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6". replace(
                    "\u00c5\u00e5", "").replace("\u00c4\u00e4", "");

    /**
     * The C-key base has 10 characters ("Cc" plus four pairs). Removing the last pair leaves 8.
     * latinBottomRowK uses the result, and the removed pair becomes the extra top key at the end
     * of latinTopRowK.
     */
    private static final String latinCNoCedilla =
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7".replace("\u00c7\u00e7", "");

    /**
     * Removes two of the four pairs from the C-key base, leaving 6 characters. latinBottomRowSet2
     * uses it, and both removed pairs become the two extra keys at the end of latinHomeRowSet2, in
     * the same order as the replace calls.
     */
    private static final String latinCNoCaron =
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7".replace("\u010c\u010d", "").replace("\u0106\u0107", "");

    /**
     * Removes the second pair of the C-key base, leaving 8 characters. latinBottomRowS uses it,
     * and the removed pair takes the second bottom key there, where other layouts put X.
     */
    private static final String latinCNoCircumflex =
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7".replace("\u0108\u0109", "");

    /**
     * The D-key base has 7 characters, ending in a single character with no partner in this
     * string. Two single-character replaces remove the middle pair one character at a time, giving
     * "Dd" plus the first pair plus that final character, 5 in all. latinHomeRowAlt uses the
     * result, and the removed pair becomes the extra top key of latinTopRowAlt.
     */
    private static final String latinDNoEth =
            "Dd\u010e\u010f\u00d0\u00f0\u0111".replace("\u00d0", "").replace("\u00f0", "");

    /**
     * Removes one character of the middle pair and the final lone character, keeping the other
     * character of that pair, so the result has 5 characters. latinHomeRowSet2 uses it. The
     * removed final character appears again on the key latinBottomRowSet2 adds at index 7, paired
     * with a capital form that the base string does not contain.
     */
    private static final String latinDNoStroke =
            "Dd\u010e\u010f\u00d0\u00f0\u0111".replace("\u00d0", "").replace("\u0111", "");

    /**
     * The E-key base has 14 characters; removing its second-to-last pair leaves 12. latinTopRowK
     * uses the result, and latinHomeRowK offers the removed pair on its last key.
     */
    private static final String latinENoDiaeresis =
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119".replace("\u00cb\u00eb", "");

    /**
     * Removes the first pair after "Gg", giving "Gg" plus one remaining pair, 4 characters.
     * latinHomeRowS uses it, and the removed pair takes the second top key of latinTopRowS in
     * place of W.
     */
    private static final String latinGNoCircumflex =
            "Gg\u011c\u011d\u011e\u011f".replace("\u011c\u011d", "");

    /**
     * The base is "Gg"-style: "Jj" plus one pair. Removing that pair leaves exactly "Jj".
     * latinHomeRowS uses this, and its last home key offers the removed pair.
     */
    private static final String latinJNoCircumflex =
            "Jj\u0134\u0135".replace("\u0134\u0135", "");

    /**
     * The O-key base has 20 characters; removing its final pair leaves 18. latinTopRowExt uses it,
     * and the removed pair becomes a home-row key in latinHomeRowExt, and through the shared top
     * row also in latinHomeRowDiacritic.
     */
    private static final String latinONoSlash =
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8".replace("\u00d8\u00f8",
                    "");

    /**
     * Removes the fourth pair of the 20-character O-key base, leaving 18 characters.
     * latinTopRowAlt uses it, and the removed pair becomes the last home key of latinHomeRowAlt.
     */
    private static final String latinONoUmlautA =
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8".replace("\u00d6\u00f6", "");

    /**
     * Built by the same expression as latinONoUmlautA, so the two strings are equal.
     * latinTopRowOUml uses this one, and latinHomeRowOUml offers the removed pair on its
     * second-to-last key.
     */
    private static final String latinONoUmlautB =
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8".replace("\u00d6\u00f6", "");

    /**
     * The S-key base has 14 characters; removing the fifth pair leaves 12. latinHomeRowSet2 uses
     * it, and the removed pair becomes the extra top key at index 10 of latinTopRowT.
     */
    private static final String latinSNoCaron =
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219".replace("\u0160\u0161", "");

    /**
     * Removes the fourth pair of the S-key base, leaving 12 characters. latinHomeRowS uses it, and
     * the removed pair takes the first top key of latinTopRowS, where other layouts put Q.
     */
    private static final String latinSNoCircumflex =
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219".replace("\u015c\u015d", "");

    /**
     * The U-key base has 16 characters; removing its last pair leaves 14. latinTopRowS uses it at
     * index 6, and the removed pair takes index 5 of the same row, where other layouts put Y.
     */
    private static final String latinUNoBreve =
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d".replace("\u016c\u016d", "");

    /**
     * The Z-key base has 8 characters; removing its last pair leaves 6. latinTopRowT uses it at
     * index 5, and latinBottomRowSet2 offers the removed pair on its last key.
     */
    private static final String latinZNoCaron =
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e".replace("\u017d\u017e", "");

    /**
     * Layout rows for Latin characters.
     */

    private static final String[] latinTopRow = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8",
            "Pp",
    };

    /**
     * Labels for latinTopRow, one per key at the same index. Each label is the first character of
     * the matching charset. Both arrays hold ten entries and must stay equal in length, because
     * maxRowLength compares only the row count of the two layers, not the key count of each row.
     */
    private static final String[] latinTopKeys = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Y",
            "U",
            "I",
            "O",
            "P",
    };

    /**
     * Nine home-row charsets. Each string lists every character its key offers, starting with the
     * character its label shows. containsCharacter searches these strings, so a character counts
     * as present for a language only when it appears in one of its layout's charsets.
     */
    private static final String[] latinHomeRow = new String[]{
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6",
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
    };

    /**
     * Home-row labels paired by index with latinHomeRow; both arrays hold nine entries.
     */
    private static final String[] latinHomeKeys = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
    };


    /**
     * Seven bottom-row charsets. Y sits in latinTopRow here, whereas latinLayoutsZ swaps Y and Z
     * between the top and bottom rows.
     */
    private static final String[] latinBottomRow = new String[]{
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Xx",
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7",
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
    };

    /**
     * Bottom-row labels, seven entries matching latinBottomRow index for index.
     */
    private static final String[] latinBottomKeys = new String[]{
            "Z",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRows = new String[][]{
            latinTopRow,
            latinHomeRow,
            latinBottomRow,
            separators,
    };

    /**
     * Label layer for latinLayoutRows, row by row, ending with separatorLabels to match the
     * separators row. maxRowLength asserts that this layer and the charset layer both have four
     * rows.
     */
    private static final String[][] latinLayoutKeys = new String[][]{
            latinTopKeys,
            latinHomeKeys,
            latinBottomKeys,
            separatorLabels,
    };


    /**
     * Layer 0 holds charsets and layer 1 holds labels; this two-layer shape is what maxRowLength
     * asserts and what containsCharacter reads. layoutsFor returns this one array object for
     * eleven languages, from ENGLISH through TURKISH, so a write through any caller's reference
     * changes the layout for all of them. Its widest row is the top row, with 10 keys.
     */
    private static final String[][][] latinLayouts = new String[][][]{
            latinLayoutRows,
            latinLayoutKeys,
    };


    /**
     * Layout rows for Cyrillic characters.
     */

    private static final String[] cyrillicTopRow = new String[]{
            "\u0419\u0439",
            "\u0426\u0446",
            "\u0423\u0443",
            "\u041a\u043a",
            "\u0415\u0435\u00c9\u00e9\u0401\u0451",
            "\u041d\u043d",
            "\u0413\u0433",
            "\u0428\u0448",
            "\u0429\u0449",
            "\u0417\u0437",
            "\u0425\u0445",
    };

    /**
     * Labels for cyrillicTopRow; with 11 entries this row is one key wider than latinTopKeys.
     */
    private static final String[] cyrillicTopKeys = new String[]{
            "\u0419",
            "\u0426",
            "\u0423",
            "\u041a",
            "\u0415",
            "\u041d",
            "\u0413",
            "\u0428",
            "\u0429",
            "\u0417",
            "\u0425",
    };

    /**
     * Eleven home-row charsets. The fourth and seventh keys hold two pairs each, and only the
     * first character is shown as a label. containsCharacter therefore reports the second pair as
     * present for any language that uses this row.
     */
    private static final String[] cyrillicHomeRow = new String[]{
            "\u0424\u0444",
            "\u042b\u044b",
            "\u0412\u0432",
            "\u0410\u0430\u00c1\u00e1",
            "\u041f\u043f",
            "\u0420\u0440",
            "\u041e\u043e\u00d3\u00f3",
            "\u041b\u043b",
            "\u0414\u0434",
            "\u0416\u0436",
            "\u042d\u044d",
    };

    /**
     * Labels for cyrillicHomeRow; each is the first character of the charset at the same index.
     */
    private static final String[] cyrillicHomeKeys = new String[]{
            "\u0424",
            "\u042b",
            "\u0412",
            "\u0410",
            "\u041f",
            "\u0420",
            "\u041e",
            "\u041b",
            "\u0414",
            "\u0416",
            "\u042d",
    };

    /**
     * Nine bottom-row charsets. The seventh key holds two pairs, so one key offers four
     * characters, and cyrillicBottomKeys shows only the first.
     */
    private static final String[] cyrillicBottomRow = new String[]{
            "\u042f\u044f",
            "\u0427\u0447",
            "\u0421\u0441",
            "\u041c\u043c",
            "\u0418\u0438",
            "\u0422\u0442",
            "\u042c\u044c\u042a\u044a",
            "\u0411\u0431",
            "\u042e\u044e",
    };

    /**
     * Labels for cyrillicBottomRow, nine entries in matching order.
     */
    private static final String[] cyrillicBottomKeys = new String[]{
            "\u042f",
            "\u0427",
            "\u0421",
            "\u041c",
            "\u0418",
            "\u0422",
            "\u042c",
            "\u0411",
            "\u042e",
    };

    /**
     * Layouts for Cyrillic characters.
     */

    private static final String[][] cyrillicLayoutRows = new String[][]{
            cyrillicTopRow,
            cyrillicHomeRow,
            cyrillicBottomRow,
            separators,
    };

    /**
     * Label layer of cyrillicLayouts, with separatorLabels last to line up with separators in
     * cyrillicLayoutRows.
     */
    private static final String[][] cyrillicLayoutKeys = new String[][]{
            cyrillicTopKeys,
            cyrillicHomeKeys,
            cyrillicBottomKeys,
            separatorLabels,
    };


    /**
     * Charset and label layers for RUSSIAN, the only language layoutsFor maps here. maxRowLength
     * gives 11 for this set, since both the top and home rows have 11 keys.
     */
    private static final String[][][] cyrillicLayouts = new String[][][]{
            cyrillicLayoutRows,
            cyrillicLayoutKeys,
    };

    /**
     * Layout rows for Latin characters with eth, ae, o-umlaut and thorn.
     */

    private static final String[] latinTopRowAlt = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            latinONoUmlautA,
            "Pp",
            "\u00d0\u00f0",
    };

    /**
     * Labels for latinTopRowAlt: the latin top labels plus an eleventh label for the extra key
     * that holds the pair removed by latinDNoEth.
     */
    private static final String[] latinTopKeysAlt = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Y",
            "U",
            "I",
            "O",
            "P",
            "\u00d0",
    };

    /**
     * The home row grows from nine to eleven keys. The A and D keys use the reduced strings
     * latinVowelsNoAe and latinDNoEth. The two keys at indices 9 and 10 offer the pairs removed
     * from the A string and from latinONoUmlautA.
     */
    private static final String[] latinHomeRowAlt = new String[]{
            latinVowelsNoAe,
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            latinDNoEth,
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u00c6\u00e6",
            "\u00d6\u00f6",
    };

    /**
     * Labels for latinHomeRowAlt; the two extra labels are the first characters of the two extra
     * charsets.
     */
    private static final String[] latinHomeKeysAlt = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u00c6",
            "\u00d6",
    };


    /**
     * The latin bottom row plus an eighth key whose pair does not occur in any base string, so it
     * is offered only here.
     */
    private static final String[] latinBottomRowAlt = new String[]{
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Xx",
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7",
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
            "\u00de\u00fe",
    };

    /**
     * Eight labels, matching latinBottomRowAlt index for index.
     */
    private static final String[] latinBottomKeysAlt = new String[]{
            "Z",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
            "\u00de",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRowsAlt = new String[][]{
            latinTopRowAlt,
            latinHomeRowAlt,
            latinBottomRowAlt,
            separators,
    };

    /**
     * Label layer for the ICELANDIC set, ending with the shared separatorLabels.
     */
    private static final String[][] latinLayoutKeysAlt = new String[][]{
            latinTopKeysAlt,
            latinHomeKeysAlt,
            latinBottomKeysAlt,
            separatorLabels,
    };


    /**
     * Returned for ICELANDIC. maxRowLength gives 11, because the top and home rows each have 11
     * keys and the bottom row has 8.
     */
    private static final String[][][] latinLayoutsAlt = new String[][][]{
            latinLayoutRowsAlt,
            latinLayoutKeysAlt,
    };


    /**
     * Layout rows for Latin characters with ring A, ae and o-slash.
     */

    private static final String[] latinTopRowExt = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            latinONoSlash,
            "Pp",
            "\u00c5\u00e5",
    };

    /**
     * Labels for latinTopRowExt; index 10 shows the first character of the pair removed by
     * latinVowelsNoRing.
     */
    private static final String[] latinTopKeysExt = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Y",
            "U",
            "I",
            "O",
            "P",
            "\u00c5",
    };

    /**
     * Uses latinVowelsNoRing for the A key but keeps the full D-key charset. It adds two keys at
     * indices 9 and 10: the last pair removed from the A string, and the pair removed by
     * latinONoSlash.
     */
    private static final String[] latinHomeRowExt = new String[]{
            latinVowelsNoRing,
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u00c6\u00e6",
            "\u00d8\u00f8",
    };

    /**
     * Labels for latinHomeRowExt; the two extra labels match the two extra charsets.
     */
    private static final String[] latinHomeKeysExt = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u00c6",
            "\u00d8",
    };


    /**
     * Same seven keys as latinBottomRow. latinBottomRowMirror also points to this array, so the
     * DANISH and NORWEGIAN layouts share it.
     */
    private static final String[] latinBottomRowExt = new String[]{
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Xx",
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7",
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
    };

    /**
     * Bottom labels for the Ext set, also reached through latinBottomKeysMirror.
     */
    private static final String[] latinBottomKeysExt = new String[]{
            "Z",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
    };

    /**
     * Charsets for the different types of rows, Danish.
     */
    private static final String[][] latinLayoutRowsExt = new String[][]{
            latinTopRowExt,
            latinHomeRowExt,
            latinBottomRowExt,
            separators,
    };

    /**
     * Despite the "Rows" in its name, this holds the label arrays and forms layer 1 of
     * latinLayoutsExt.
     */
    private static final String[][] latinLayoutRowsExtB = new String[][]{
            latinTopKeysExt,
            latinHomeKeysExt,
            latinBottomKeysExt,
            separatorLabels,
    };


    /**
     * Returned for DANISH. Its top and bottom rows, and their labels, are also part of
     * latinLayoutsDiacritic through the Mirror aliases.
     */
    private static final String[][][] latinLayoutsExt = new String[][][]{
            latinLayoutRowsExt,
            latinLayoutRowsExtB,
    };


    /**
     * An alias, not a copy: latinTopRowMirror refers to the same array as latinTopRowExt. Any
     * change to its contents affects both the DANISH and NORWEGIAN layouts.
     */
    private static final String[] latinTopRowMirror = latinTopRowExt;

    /**
     * Aliases latinTopKeysExt in the same way, so the top labels stay in step with
     * latinTopRowMirror.
     */
    private static final String[] latinTopKeysMirror = latinTopKeysExt;

    /**
     * Layout rows for Latin characters with o-slash and ae swapped.
     */
    private static final String[] latinHomeRowDiacritic = new String[]{
            latinVowelsNoRing,
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u00d8\u00f8",
            "\u00c6\u00e6",
    };

    /**
     * Labels for latinHomeRowDiacritic. The last two are in reverse order compared with
     * latinHomeKeysExt, matching the reversed last two charsets.
     */
    private static final String[] latinHomeKeysDiacritic = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u00d8",
            "\u00c6",
    };

    /**
     * Alias of latinBottomRowExt, shared with the DANISH set rather than copied.
     */
    private static final String[] latinBottomRowMirror = latinBottomRowExt;

    /**
     * Alias of latinBottomKeysExt, keeping the bottom labels aligned with latinBottomRowMirror.
     */
    private static final String[] latinBottomKeysMirror = latinBottomKeysExt;

    /**
     * Charset layer for NORWEGIAN. Only its home row differs from the DANISH set; the top, bottom
     * and separator rows are the same array objects.
     */
    private static final String[][] latinLayoutRowsDiacritic = new String[][]{
            latinTopRowMirror,
            latinHomeRowDiacritic,
            latinBottomRowMirror,
            separators,
    };

    /**
     * Label layer for NORWEGIAN, built from the same mirror aliases plus latinHomeKeysDiacritic.
     */
    private static final String[][] latinLayoutRowsDiacriticB = new String[][]{
            latinTopKeysMirror,
            latinHomeKeysDiacritic,
            latinBottomKeysMirror,
            separatorLabels,
    };


    /**
     * Returned for NORWEGIAN; maxRowLength gives 11 from its top and home rows.
     */
    private static final String[][][] latinLayoutsDiacritic = new String[][][]{
            latinLayoutRowsDiacritic,
            latinLayoutRowsDiacriticB,
    };


    /**
     * Layout rows for Latin characters with o-umlaut and a-umlaut in the home row.
     */

    private static final String[] latinTopRowOUml = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            latinONoUmlautB,
            "Pp",
            "\u00c5\u00e5",
    };

    /**
     * Labels for latinTopRowOUml; index 10 labels the pair that latinVowelsNoUmlaut removes from
     * the A key.
     */
    private static final String[] latinTopKeysOUml = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Y",
            "U",
            "I",
            "O",
            "P",
            "\u00c5",
    };

    /**
     * Uses latinVowelsNoUmlaut for the A key. Its last two keys offer the pair removed by
     * latinONoUmlautB and the second pair removed by latinVowelsNoUmlaut.
     */
    private static final String[] latinHomeRowOUml = new String[]{
            latinVowelsNoUmlaut,
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u00d6\u00f6",
            "\u00c4\u00e4",
    };

    /**
     * Labels for latinHomeRowOUml, eleven entries in matching order.
     */
    private static final String[] latinHomeKeysOUml = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u00d6",
            "\u00c4",
    };


    /**
     * Same charsets as latinBottomRow, held in a separate array object.
     */
    private static final String[] latinBottomRowOUml = new String[]{
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Xx",
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7",
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
    };

    /**
     * Bottom labels for the SWEDISH set, seven entries.
     */
    private static final String[] latinBottomKeysOUml = new String[]{
            "Z",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
    };

    /**
     * Swedish layout.
     */
    private static final String[][] latinLayoutRowsOUml = new String[][]{
            latinTopRowOUml,
            latinHomeRowOUml,
            latinBottomRowOUml,
            separators,
    };

    /**
     * Label layer of latinLayoutsOUml; despite its name, it holds labels, not charsets.
     */
    private static final String[][] latinLayoutRowsOUmlB = new String[][]{
            latinTopKeysOUml,
            latinHomeKeysOUml,
            latinBottomKeysOUml,
            separatorLabels,
    };


    /**
     * Returned for SWEDISH. maxRowLength gives 11 from the top and home rows.
     */
    private static final String[][][] latinLayoutsOUml = new String[][][]{
            latinLayoutRowsOUml,
            latinLayoutRowsOUmlB,
    };

    /**
     * Layout rows for Greek.
     */
    private static final String[] greekTopRowA = new String[]{
            "\u03c2",
            "\u0395\u03b5",
            "\u03a1\u03c1",
            "\u03a4\u03c4",
            "\u03a5\u03c5",
            "\u0398\u03b8",
            "\u0399\u03b9",
            "\u039f\u03bf",
            "\u03a0\u03c0",
    };

    /**
     * Labels for greekTopRowA. The first key's charset is a single character, and that same
     * character is its label. The row has nine keys, one fewer than the latin top row.
     */
    private static final String[] greekTopKeysA = new String[]{
            "\u03c2",
            "\u0395",
            "\u03a1",
            "\u03a4",
            "\u03a5",
            "\u0398",
            "\u0399",
            "\u039f",
            "\u03a0",
    };

    /**
     * Nine home-row charsets, each one upper/lower pair.
     */
    private static final String[] greekHomeRowA = new String[]{
            "\u0391\u03b1",
            "\u03a3\u03c3",
            "\u0394\u03b4",
            "\u03a6\u03c6",
            "\u0393\u03b3",
            "\u0397\u03b7",
            "\u039e\u03be",
            "\u039a\u03ba",
            "\u039b\u03bb",
    };

    /**
     * Labels for greekHomeRowA, nine entries matching by index.
     */
    private static final String[] greekHomeKeysA = new String[]{
            "\u0391",
            "\u03a3",
            "\u0394",
            "\u03a6",
            "\u0393",
            "\u0397",
            "\u039e",
            "\u039a",
            "\u039b",
    };


    /**
     * Seven bottom-row charsets, each one pair.
     */
    private static final String[] greekBottomRowA = new String[]{
            "\u0396\u03b6",
            "\u03a7\u03c7",
            "\u03a8\u03c8",
            "\u03a9\u03c9",
            "\u0392\u03b2",
            "\u039d\u03bd",
            "\u039c\u03bc",
    };

    /**
     * Labels for greekBottomRowA, in matching order.
     */
    private static final String[] greekBottomKeysA = new String[]{
            "\u0396",
            "\u03a7",
            "\u03a8",
            "\u03a9",
            "\u0392",
            "\u039d",
            "\u039c",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] greekLayoutRows = new String[][]{
            greekTopRowA,
            greekHomeRowA,
            greekBottomRowA,
            separators,
    };

    /**
     * Label layer for the GREEK set, ending with separatorLabels.
     */
    private static final String[][] greekLayoutKeys = new String[][]{
            greekTopKeysA,
            greekHomeKeysA,
            greekBottomKeysA,
            separatorLabels,
    };


    /**
     * Returned for GREEK. maxRowLength gives 9, because the top and home rows have nine keys and
     * the bottom and separator rows have seven.
     */
    private static final String[][][] greekLayouts = new String[][][]{
            greekLayoutRows,
            greekLayoutKeys,
    };


    /**
     * Latin characters with Z in the top row and Y in the bottom row.
     */

    private static final String[] latinTopRowZ = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8",
            "Pp",
    };

    /**
     * Labels for latinTopRowZ; index 5 shows Z instead of Y.
     */
    private static final String[] latinTopKeysZ = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Z",
            "U",
            "I",
            "O",
            "P",
    };

    /**
     * Same charsets as latinHomeRow, held in a separate array object.
     */
    private static final String[] latinHomeRowZ = new String[]{
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6",
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
    };

    /**
     * Home labels for the Z set, nine entries.
     */
    private static final String[] latinHomeKeysZ = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
    };

    /**
     * The first key offers the Y charset, which latinTopRow places at top index 5.
     */
    private static final String[] latinBottomRowZ = new String[]{
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Xx",
            "Cc\u0106\u0107\u0108\u0109\u010c\u010d\u00c7\u00e7",
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
    };

    /**
     * Bottom labels; index 0 is Y, matching latinBottomRowZ.
     */
    private static final String[] latinBottomKeysZ = new String[]{
            "Y",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRowsZ = new String[][]{
            latinTopRowZ,
            latinHomeRowZ,
            latinBottomRowZ,
            separators,
    };

    /**
     * Label layer of latinLayoutsZ, with four rows like every other set here.
     */
    private static final String[][] latinLayoutKeysZ = new String[][]{
            latinTopKeysZ,
            latinHomeKeysZ,
            latinBottomKeysZ,
            separatorLabels,
    };


    /**
     * Returned for both CZECH and HUNGARIAN, which share this one array object. maxRowLength gives
     * 10 here.
     */
    private static final String[][][] latinLayoutsZ = new String[][][]{
            latinLayoutRowsZ,
            latinLayoutKeysZ,
    };

    /**
     * Layout rows for Cyrillic characters with Kha in the home row.
     */

    private static final String[] cyrillicTopRowB = new String[]{
            "\u042f\u044f",
            "\u0412\u0432",
            "\u0415\u0435\u00c9\u00e9\u0401\u0451",
            "\u0420\u0440",
            "\u0422\u0442",
            "\u042a\u044a",
            "\u0423\u0443",
            "\u0418\u0438",
            "\u041e\u043e\u00d3\u00f3",
            "\u041f\u043f",
            "\u0427\u0447",
    };

    /**
     * Labels for cyrillicTopRowB, eleven entries. The third and ninth charsets hold two pairs
     * each, and their labels show only the first character.
     */
    private static final String[] cyrillicTopKeysB = new String[]{
            "\u042f",
            "\u0412",
            "\u0415",
            "\u0420",
            "\u0422",
            "\u042a",
            "\u0423",
            "\u0418",
            "\u041e",
            "\u041f",
            "\u0427",
    };

    /**
     * Eleven home-row charsets. The first and seventh keys hold two pairs each, so
     * containsCharacter also finds the second pair.
     */
    private static final String[] cyrillicHomeRowB = new String[]{
            "\u0410\u0430\u00c1\u00e1",
            "\u0421\u0441",
            "\u0414\u0434",
            "\u0424\u0444",
            "\u0413\u0433",
            "\u0425\u0445",
            "\u0419\u0439\u040d\u045d",
            "\u041a\u043a",
            "\u041b\u043b",
            "\u0428\u0448",
            "\u0429\u0449",
    };

    /**
     * Labels for cyrillicHomeRowB, matched by index.
     */
    private static final String[] cyrillicHomeKeysB = new String[]{
            "\u0410",
            "\u0421",
            "\u0414",
            "\u0424",
            "\u0413",
            "\u0425",
            "\u0419",
            "\u041a",
            "\u041b",
            "\u0428",
            "\u0429",
    };

    /**
     * Eight bottom-row charsets, each one pair.
     */
    private static final String[] cyrillicBottomRowB = new String[]{
            "\u0417\u0437",
            "\u042c\u044c",
            "\u0426\u0446",
            "\u0416\u0436",
            "\u0411\u0431",
            "\u041d\u043d",
            "\u041c\u043c",
            "\u042e\u044e",
    };

    /**
     * Labels for cyrillicBottomRowB, eight entries.
     */
    private static final String[] cyrillicBottomKeysB = new String[]{
            "\u0417",
            "\u042c",
            "\u0426",
            "\u0416",
            "\u0411",
            "\u041d",
            "\u041c",
            "\u042e",
    };

    /**
     * Layouts for Cyrillic characters.
     */

    private static final String[][] cyrillicLayoutRowsB = new String[][]{
            cyrillicTopRowB,
            cyrillicHomeRowB,
            cyrillicBottomRowB,
            separators,
    };

    /**
     * Label layer of the BULGARIAN set.
     */
    private static final String[][] cyrillicLayoutKeysB = new String[][]{
            cyrillicTopKeysB,
            cyrillicHomeKeysB,
            cyrillicBottomKeysB,
            separatorLabels,
    };


    /**
     * Returned for BULGARIAN; maxRowLength gives 11.
     */
    private static final String[][][] cyrillicLayoutsB = new String[][][]{
            cyrillicLayoutRowsB,
            cyrillicLayoutKeysB,
    };

    /**
     * Latin characters with S-caron in the top row.
     */

    private static final String[] latinTopRowT = new String[]{
            "Qq",
            "Ww",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            latinZNoCaron,
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8",
            "Pp",
            "\u0160\u0161",
    };

    /**
     * Labels for latinTopRowT. Index 5 is Z, and index 10 labels the pair removed by
     * latinSNoCaron.
     */
    private static final String[] latinTopKeysT = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Z",
            "U",
            "I",
            "O",
            "P",
            "\u0160",
    };

    /**
     * The S, D and C-related keys use reduced strings. The two extra keys at indices 9 and 10
     * hold, in order, the two pairs that latinCNoCaron removes.
     */
    private static final String[] latinHomeRowSet2 = new String[]{
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6",
            latinSNoCaron,
            latinDNoStroke,
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u010c\u010d",
            "\u0106\u0107",
    };

    /**
     * Home labels for the Set2 layouts, eleven entries.
     */
    private static final String[] latinHomeKeysSet2 = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u010c",
            "\u0106",
    };


    /**
     * Y is at index 0, and the C key uses latinCNoCaron. Two keys are added: one pairs the
     * character removed by latinDNoStroke with a capital form, and the other holds the pair
     * removed by latinZNoCaron.
     */
    private static final String[] latinBottomRowSet2 = new String[]{
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Xx",
            latinCNoCaron,
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
            "\u0110\u0111",
            "\u017d\u017e",
    };

    /**
     * Nine labels, matching latinBottomRowSet2 index for index.
     */
    private static final String[] latinBottomKeysSet2 = new String[]{
            "Y",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
            "\u0110",
            "\u017d",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRowsSet2 = new String[][]{
            latinTopRowT,
            latinHomeRowSet2,
            latinBottomRowSet2,
            separators,
    };

    /**
     * Label layer of latinLayoutsSet2.
     */
    private static final String[][] latinLayoutKeysSet2 = new String[][]{
            latinTopKeysT,
            latinHomeKeysSet2,
            latinBottomKeysSet2,
            separatorLabels,
    };


    /**
     * Returned for both CROATIAN and BOSNIAN. maxRowLength gives 11 from the top and home rows.
     */
    private static final String[][][] latinLayoutsSet2 = new String[][][]{
            latinLayoutRowsSet2,
            latinLayoutKeysSet2,
    };

    /**
     * Latin characters with C-cedilla in the top row and E-diaeresis in the home row: Albanian.
     */

    private static final String[] latinTopRowK = new String[]{
            "Qq",
            "Ww",
            latinENoDiaeresis,
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "Uu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u016e\u016f\u00dc\u00fc\u0170\u0171\u016c\u016d",
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8",
            "Pp",
            "\u00c7\u00e7",
    };

    /**
     * Labels for latinTopRowK; index 10 labels the pair that latinCNoCedilla removes.
     */
    private static final String[] latinTopKeysK = new String[]{
            "Q",
            "W",
            "E",
            "R",
            "T",
            "Z",
            "U",
            "I",
            "O",
            "P",
            "\u00c7",
    };

    /**
     * The full latin home row plus a tenth key holding the pair that latinENoDiaeresis removes
     * from the top-row E key.
     */
    private static final String[] latinHomeRowK = new String[]{
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6",
            "Ss\u1e9e\u00df\u015a\u015b\u015c\u015d\u0160\u0161\u015e\u015f\u0218\u0219",
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            "Gg\u011c\u011d\u011e\u011f",
            "Hh\u0124\u0125",
            "Jj\u0134\u0135",
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u00cb\u00eb",
    };

    /**
     * Ten home labels, matching latinHomeRowK.
     */
    private static final String[] latinHomeKeysK = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u00cb",
    };

    /**
     * Ends with the same two extra keys as latinBottomRowSet2. In this set the top-row Z key and
     * the home-row D key keep their full charsets, so containsCharacter finds those characters on
     * either key.
     */
    private static final String[] latinBottomRowK = new String[]{
            "Yy\u00dd\u00fd\u0178\u00ff\u040e\u045e",
            "Xx",
            latinCNoCedilla,
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
            "\u0110\u0111",
            "\u017d\u017e",
    };

    /**
     * Nine bottom labels for the K set.
     */
    private static final String[] latinBottomKeysK = new String[]{
            "Y",
            "X",
            "C",
            "V",
            "B",
            "N",
            "M",
            "\u0110",
            "\u017d",
    };


    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRowsK = new String[][]{
            latinTopRowK,
            latinHomeRowK,
            latinBottomRowK,
            separators,
    };

    /**
     * Label layer for the ALBANIAN set.
     */
    private static final String[][] latinLayoutKeysK = new String[][]{
            latinTopKeysK,
            latinHomeKeysK,
            latinBottomKeysK,
            separatorLabels,
    };


    /**
     * Returned for ALBANIAN; maxRowLength gives 11 from the top row, while the home row has 10
     * keys.
     */
    private static final String[][][] latinLayoutsK = new String[][][]{
            latinLayoutRowsK,
            latinLayoutKeysK,
    };

    /**
     *  Serbian.
     */

    private static final String[] cyrillicTopRowC = new String[]{
            "\u0409\u0459",
            "\u040a\u045a",
            "\u0415\u0435\u00c9\u00e9",
            "\u0420\u0440",
            "\u0422\u0442",
            "\u0417\u0437",
            "\u0423\u0443",
            "\u0418\u0438",
            "\u041e\u043e\u00d3\u00f3",
            "\u041f\u043f",
            "\u0428\u0448",
    };

    /**
     * Labels for cyrillicTopRowC; each is the first character of its charset.
     */
    private static final String[] cyrillicTopKeysC = new String[]{
            "\u0409",
            "\u040a",
            "\u0415",
            "\u0420",
            "\u0422",
            "\u0417",
            "\u0423",
            "\u0418",
            "\u041e",
            "\u041f",
            "\u0428",
    };

    /**
     * The seventh key offers the Cyrillic letter je, and its label is the capital je.
     */
    private static final String[] cyrillicHomeRowC = new String[]{
            "\u0410\u0430\u00c1\u00e1",
            "\u0421\u0441",
            "\u0414\u0434",
            "\u0424\u0444",
            "\u0413\u0433",
            "\u0425\u0445",
            "\u0408\u0458",
            "\u041a\u043a",
            "\u041b\u043b",
            "\u0427\u0447",
            "\u040b\u045b",
    };

    /**
     * Labels for cyrillicHomeRowC, eleven entries in matching order.
     */
    private static final String[] cyrillicHomeKeysC = new String[]{
            "\u0410",
            "\u0421",
            "\u0414",
            "\u0424",
            "\u0413",
            "\u0425",
            "\u0408",
            "\u041a",
            "\u041b",
            "\u0427",
            "\u040b",
    };

    /**
     * Eight bottom-row charsets, each one upper/lower pair.
     */
    private static final String[] cyrillicBottomRowC = new String[]{
            "\u040f\u045f",
            "\u0426\u0446",
            "\u0412\u0432",
            "\u0411\u0431",
            "\u041d\u043d",
            "\u041c\u043c",
            "\u0402\u0452",
            "\u0416\u0436",
    };

    /**
     * Labels for cyrillicBottomRowC.
     */
    private static final String[] cyrillicBottomKeysC = new String[]{
            "\u040f",
            "\u0426",
            "\u0412",
            "\u0411",
            "\u041d",
            "\u041c",
            "\u0402",
            "\u0416",
    };

    /**
     * Layouts for Cyrillic characters.
     */

    private static final String[][] cyrillicLayoutRowsC = new String[][]{
            cyrillicTopRowC,
            cyrillicHomeRowC,
            cyrillicBottomRowC,
            separators,
    };

    /**
     * Label layer for the SERBIAN set.
     */
    private static final String[][] cyrillicLayoutKeysC = new String[][]{
            cyrillicTopKeysC,
            cyrillicHomeKeysC,
            cyrillicBottomKeysC,
            separatorLabels,
    };


    /**
     * Returned for SERBIAN. maxRowLength gives 11, because the top and home rows have 11 keys and
     * the bottom row has 8.
     */
    private static final String[][][] cyrillicLayoutsC = new String[][][]{
            cyrillicLayoutRowsC,
            cyrillicLayoutKeysC,
    };


    /**
     *  Ukrainian.
     */

    private static final String[] cyrillicTopRowD = new String[]{
            "\u0419\u0439",
            "\u0426\u0446",
            "\u0423\u0443",
            "\u041a\u043a",
            "\u0415\u0435\u00c9\u00e9\u0401\u0451",
            "\u041d\u043d",
            "\u0413\u0433",
            "\u0428\u0448",
            "\u0429\u0449",
            "\u0417\u0437",
            "\u0425\u0445",
            "\u0407\u0457",
    };

    /**
     * Labels for cyrillicTopRowD, twelve entries, one more than cyrillicTopKeys because of the
     * added final key.
     */
    private static final String[] cyrillicTopKeysD = new String[]{
            "\u0419",
            "\u0426",
            "\u0423",
            "\u041a",
            "\u0415",
            "\u041d",
            "\u0413",
            "\u0428",
            "\u0429",
            "\u0417",
            "\u0425",
            "\u0407",
    };

    /**
     * Twelve home-row charsets. The last key offers only an apostrophe, which is also its label,
     * so containsCharacter returns true for that character with UKRAINIAN.
     */
    private static final String[] cyrillicHomeRowD = new String[]{
            "\u0424\u0444",
            "\u0406\u0456",
            "\u0412\u0432",
            "\u0410\u0430\u00c1\u00e1",
            "\u041f\u043f",
            "\u0420\u0440",
            "\u041e\u043e\u00d3\u00f3",
            "\u041b\u043b",
            "\u0414\u0434",
            "\u0416\u0436",
            "\u0404\u0454",
            "\'",
    };

    /**
     * Labels for cyrillicHomeRowD; the twelfth is the apostrophe itself.
     */
    private static final String[] cyrillicHomeKeysD = new String[]{
            "\u0424",
            "\u0406",
            "\u0412",
            "\u0410",
            "\u041f",
            "\u0420",
            "\u041e",
            "\u041b",
            "\u0414",
            "\u0416",
            "\u0404",
            "\'",
    };

    /**
     * The nine keys of cyrillicBottomRow plus a tenth pair key.
     */
    private static final String[] cyrillicBottomRowD = new String[]{
            "\u042f\u044f",
            "\u0427\u0447",
            "\u0421\u0441",
            "\u041c\u043c",
            "\u0418\u0438",
            "\u0422\u0442",
            "\u042c\u044c\u042a\u044a",
            "\u0411\u0431",
            "\u042e\u044e",
            "\u0490\u0491",
    };

    /**
     * Ten bottom labels, matching cyrillicBottomRowD.
     */
    private static final String[] cyrillicBottomKeysD = new String[]{
            "\u042f",
            "\u0427",
            "\u0421",
            "\u041c",
            "\u0418",
            "\u0422",
            "\u042c",
            "\u0411",
            "\u042e",
            "\u0490",
    };

    /**
     * Layouts for Cyrillic characters.
     */

    private static final String[][] cyrillicLayoutRowsD = new String[][]{
            cyrillicTopRowD,
            cyrillicHomeRowD,
            cyrillicBottomRowD,
            separators,
    };

    /**
     * Label layer for the UKRAINIAN set.
     */
    private static final String[][] cyrillicLayoutKeysD = new String[][]{
            cyrillicTopKeysD,
            cyrillicHomeKeysD,
            cyrillicBottomKeysD,
            separatorLabels,
    };


    /**
     * Returned for UKRAINIAN. maxRowLength gives 12, the widest result of any set here, because
     * the top and home rows each have twelve keys.
     */
    private static final String[][][] cyrillicLayoutsD = new String[][][]{
            cyrillicLayoutRowsD,
            cyrillicLayoutKeysD,
    };

    /**
     *  Kazakh.
     */

    private static final String[] cyrillicTopRowE = new String[]{
            "\u0419\u0439",
            "\u0426\u0446",
            "\u0423\u0443\u04b0\u04b1\u04ae\u04af\u04ee\u04ef",
            "\u041a\u043a\u049a\u049b",
            "\u0415\u0435\u00c9\u00e9\u0401\u0451",
            "\u041d\u043d\u04a2\u04a3",
            "\u0413\u0433\u0492\u0493",
            "\u0428\u0448",
            "\u0429\u0449",
            "\u0417\u0437",
            "\u0425\u0445\u04ba\u04bb",
    };

    /**
     * Labels for cyrillicTopRowE. Several of its charsets hold extra pairs after the first, but
     * each label shows only the first character.
     */
    private static final String[] cyrillicTopKeysE = new String[]{
            "\u0419",
            "\u0426",
            "\u0423",
            "\u041a",
            "\u0415",
            "\u041d",
            "\u0413",
            "\u0428",
            "\u0429",
            "\u0417",
            "\u0425",
    };

    /**
     * Eleven home-row charsets. The second, fourth and seventh keys each add one more pair
     * compared with cyrillicHomeRow.
     */
    private static final String[] cyrillicHomeRowE = new String[]{
            "\u0424\u0444",
            "\u042b\u044b\u0406\u0456",
            "\u0412\u0432",
            "\u0410\u0430\u00c1\u00e1\u04d8\u04d9",
            "\u041f\u043f",
            "\u0420\u0440",
            "\u041e\u043e\u00d3\u00f3\u04e8\u04e9",
            "\u041b\u043b",
            "\u0414\u0434",
            "\u0416\u0436",
            "\u042d\u044d",
    };

    /**
     * Labels for cyrillicHomeRowE, matching by index.
     */
    private static final String[] cyrillicHomeKeysE = new String[]{
            "\u0424",
            "\u042b",
            "\u0412",
            "\u0410",
            "\u041f",
            "\u0420",
            "\u041e",
            "\u041b",
            "\u0414",
            "\u0416",
            "\u042d",
    };

    /**
     * Same nine charsets as cyrillicBottomRow, held in a separate array object.
     */
    private static final String[] cyrillicBottomRowE = new String[]{
            "\u042f\u044f",
            "\u0427\u0447",
            "\u0421\u0441",
            "\u041c\u043c",
            "\u0418\u0438",
            "\u0422\u0442",
            "\u042c\u044c\u042a\u044a",
            "\u0411\u0431",
            "\u042e\u044e",
    };

    /**
     * Bottom labels for the E set.
     */
    private static final String[] cyrillicBottomKeysE = new String[]{
            "\u042f",
            "\u0427",
            "\u0421",
            "\u041c",
            "\u0418",
            "\u0422",
            "\u042c",
            "\u0411",
            "\u042e",
    };

    /**
     * Layouts for Cyrillic characters.
     */

    private static final String[][] cyrillicLayoutRowsE = new String[][]{
            cyrillicTopRowE,
            cyrillicHomeRowE,
            cyrillicBottomRowE,
            separators,
    };

    /**
     * Label layer for the KAZAKH set.
     */
    private static final String[][] cyrillicLayoutKeysE = new String[][]{
            cyrillicTopKeysE,
            cyrillicHomeKeysE,
            cyrillicBottomKeysE,
            separatorLabels,
    };


    /**
     * Returned for KAZAKH; maxRowLength gives 11.
     */
    private static final String[][][] cyrillicLayoutsE = new String[][][]{
            cyrillicLayoutRowsE,
            cyrillicLayoutKeysE,
    };
    /**
     * Latin characters with circumflex: Esperanto.
     */

    private static final String[] latinTopRowS = new String[]{
            "\u015c\u015d",
            "\u011c\u011d",
            "Ee\u00c9\u00e9\u00c8\u00e8\u00ca\u00ea\u011a\u011b\u00cb\u00eb\u0118\u0119",
            "Rr\u0154\u0155\u0158\u0159",
            "Tt\u0164\u0165\u021a\u021b",
            "\u016c\u016d",
            latinUNoBreve,
            "I\u0131\u0130i\u00cf\u00ef\u00cd\u00ed\u00cc\u00ec\u00ce\u00ee",
            "Oo\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4\u00d6\u00f6\u0150\u0151\u00d5\u00f5\u0152\u0153\u00d8\u00f8",
            "Pp",
    };

    /**
     * Labels for latinTopRowS. The first, second and sixth keys show the pairs removed by
     * latinSNoCircumflex, latinGNoCircumflex and latinUNoBreve.
     */
    private static final String[] latinTopKeysS = new String[]{
            "\u015c",
            "\u011c",
            "E",
            "R",
            "T",
            "\u016c",
            "U",
            "I",
            "O",
            "P",
    };

    /**
     * Home row using the reduced S, G and J strings. A tenth key holds the pair that
     * latinJNoCircumflex removes, so the J key itself offers only "Jj".
     */
    private static final String[] latinHomeRowS = new String[]{
            "Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5\u00e5\u00c4\u00e4\u00c3\u00e3\u0102\u0103\u0100\u0101\u0104\u0105\u00c6\u00e6",
            latinSNoCircumflex,
            "Dd\u010e\u010f\u00d0\u00f0\u0111",
            "Ff",
            latinGNoCircumflex,
            "Hh\u0124\u0125",
            latinJNoCircumflex,
            "Kk",
            "Ll\u0139\u013a\u013d\u013e\u0141\u0142\u013b\u013c\u2113",
            "\u0134\u0135",
    };

    /**
     * Ten home labels, matching latinHomeRowS.
     */
    private static final String[] latinHomeKeysS = new String[]{
            "A",
            "S",
            "D",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "\u0134",
    };


    /**
     * The second key offers the pair removed by latinCNoCircumflex, in place of the X charset,
     * which this set does not contain.
     */
    private static final String[] latinBottomRowS = new String[]{
            "Zz\u0179\u017a\u017b\u017c\u017d\u017e",
            "\u0108\u0109",
            latinCNoCircumflex,
            "Vv",
            "Bb",
            "Nn\u0143\u0144\u0147\u0148\u00d1\u00f1",
            "Mm",
    };

    /**
     * Bottom labels; index 1 shows that pair instead of X.
     */
    private static final String[] latinBottomKeysS = new String[]{
            "Z",
            "\u0108",
            "C",
            "V",
            "B",
            "N",
            "M",
    };

    /**
     * Charsets for the different types of rows.
     */
    private static final String[][] latinLayoutRowsS = new String[][]{
            latinTopRowS,
            latinHomeRowS,
            latinBottomRowS,
            separators,
    };

    /**
     * Label layer for the ESPERANTO set.
     */
    private static final String[][] latinLayoutKeysS = new String[][]{
            latinTopKeysS,
            latinHomeKeysS,
            latinBottomKeysS,
            separatorLabels,
    };


    /**
     * Returned for ESPERANTO; maxRowLength gives 10.
     */
    private static final String[][][] latinLayoutsS = new String[][][]{
            latinLayoutRowsS,
            latinLayoutKeysS,
    };


    /**
     * Provides keyboard layouts for a given language.
     *
     * @param language Language
     * @return Keyboard layouts, including separator keys
     */
    static String[][][] layoutsFor(Language language) {
        // The argument is checked before the chain of == comparisons. Each match returns at once,
        // so later checks are not evaluated.
        Asserts.notNull(language);
        // The first eleven checks all return the same latinLayouts array. The caller receives the
        // shared object, not a copy.
        if (language == Language.ENGLISH) {
            return latinLayouts;
        }
        if (language == Language.GERMAN) {
            return latinLayouts;
        }
        if (language == Language.FRENCH) {
            return latinLayouts;
        }
        if (language == Language.ITALIAN) {
            return latinLayouts;
        }
        if (language == Language.SPANISH) {
            return latinLayouts;
        }
        if (language == Language.PORTUGUESE) {
            return latinLayouts;
        }
        if (language == Language.DUTCH) {
            return latinLayouts;
        }
        if (language == Language.POLISH) {
            return latinLayouts;
        }
        if (language == Language.ROMANIAN) {
            return latinLayouts;
        }
        if (language == Language.SLOVAK) {
            return latinLayouts;
        }
        if (language == Language.TURKISH) {
            return latinLayouts;
        }
        // Cyrillic and Greek languages get their own script sets; the remaining Latin languages
        // get sets with extra keys.
        if (language == Language.RUSSIAN) {
            return cyrillicLayouts;
        }
        if (language == Language.ICELANDIC) {
            return latinLayoutsAlt;
        }
        if (language == Language.DANISH) {
            return latinLayoutsExt;
        }
        if (language == Language.SWEDISH) {
            return latinLayoutsOUml;
        }
        if (language == Language.NORWEGIAN) {
            return latinLayoutsDiacritic;
        }
        if (language == Language.GREEK) {
            return greekLayouts;
        }
        if (language == Language.CZECH) {
            return latinLayoutsZ;
        }
        if (language == Language.HUNGARIAN) {
            return latinLayoutsZ;
        }
        if (language == Language.BULGARIAN) {
            return cyrillicLayoutsB;
        }
        if (language == Language.CROATIAN) {
            return latinLayoutsSet2;
        }
        if (language == Language.BOSNIAN) {
            return latinLayoutsSet2;
        }
        if (language == Language.ALBANIAN) {
            return latinLayoutsK;
        }
        if (language == Language.SERBIAN) {
            return cyrillicLayoutsC;
        }
        if (language == Language.UKRAINIAN) {
            return cyrillicLayoutsD;
        }
        if (language == Language.KAZAKH) {
            return cyrillicLayoutsE;
        }
        if (language == Language.ESPERANTO) {
            return latinLayoutsS;
        }
        // Reached only when no comparison matched. The message and the language are passed to
        // Asserts.fail.
        Asserts.fail("Unsupported language", language);
        // Java still needs a return value after the call. If Asserts.fail returns, callers such as
        // containsCharacter receive null.
        return null;
    }

    /**
     * Returns the largest key count among the charset rows of one layout set. Example: for
     * latinLayoutsAlt the rows have 11, 11, 8 and 7 keys, so the result is 11.
     */
    static int maxRowLength(String[][][] layouts) {
        Asserts.notNull(layouts);
        // Exactly two layers are expected: charsets at index 0 and labels at index 1.
        Asserts.equal(2, layouts.length);
        // Only the row counts of the two layers are compared; a row whose label count differs from
        // its key count passes this check.
        Asserts.equal(layouts[0].length, layouts[1].length);
        // Starting from 0 means an empty layer 0 yields 0.
        int maxRowLength = 0;
        // Only layer 0 is measured. In every set defined above, each label row has the same length
        // as its charset row.
        for (String[] strings : layouts[0]) {
            // Example: latinLayouts has rows of 10, 9, 7 and 7 keys, so the maximum rises to 10 on
            // the first row and stays there.
            maxRowLength = Math.max(maxRowLength, strings.length);
        }
        return maxRowLength;
    }

    /**
     * Reports whether any key of the language's layout offers the given text, including the shared
     * separator row. Any language therefore returns true for a space or a hyphen, because
     * separators index 3 contains the space and index 2 starts with the hyphen.
     */
    public static boolean containsCharacter(Language language, String character) {
        Asserts.notNull(language);
        Asserts.notNull(character);
        // layoutsFor is called on every call, with no caching. Only layer 0, the charsets, is
        // searched, so labels are never matched.
        for (String[] keys : layoutsFor(language)[0]) {
            for (String k : keys) {
                // String.contains matches a substring within one charset only. For example, "Aa"
                // matches the latin A key, while "Ab" matches nowhere because no charset holds
                // those two characters next to each other.
                if (k.contains(character)) {
                    return true;
                }
            }
        }
        // False only after every charset in every row has been checked without a match.
        return false;
    }
}
