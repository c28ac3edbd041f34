/*
 * Imports delimited text tables in three passes over the same reader: one guesses the separator,
 * one guesses the column layout, and one turns every record into an entry. Each pass rewinds the
 * reader and reads through readRecord, which joins physical lines while a double quote is left
 * open. splitFields cuts a record into at most four fields, honouring quoted fields and doubled
 * quotes. The layout decides whether the second column is a transcription, which is normalised
 * before the entry is added.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import android.util.SparseIntArray;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.UnsupportedEncodingException;

public class CsvParser extends ParserBase {

    /**
     * Holds the layout code from detectColumnLayout, not a separator; -1 until detected.
     */
    private int separatorType = -1;
    /**
     * Separator used by splitFields; parse sets it before any record is split, including during
     * layout detection.
     */
    private String separator;


    public CsvParser(FileSource file) throws UnsupportedEncodingException {
        super(file);
    }


    @Override
    protected void parse() {
        // separatorString maps an unknown type to a single placeholder character; when that
        // character does not occur in the first record, the record splits into one field and
        // layout detection returns -1.
        separator = separatorString();
        if (separator == null)
            return;

        separatorType = detectColumnLayout();
        if (separatorType == -1)
            return;

        // Layout detection consumed the reader, so it is rewound before the data pass.
        source.rewind();

        String line;
        while ((line = readRecord()) != null) {
            if (line.isEmpty())
                continue;

            parseLine(line);
        }
    }


    // Returns a record that may span several lines.
    private String readRecord() {
        int splitters;
        String line, record = null;

        // Example: lines '"a' and 'b",c' hold one quote after the first read, an odd count, so
        // they are joined into one record with two quotes; at end of input an unbalanced record is
        // returned as it stands, and null once nothing is left.
        while ((line = source.readLine()) != null) {
            if (record != null)
                record = String.format("%s\n%s", record, line);
            else
                record = line;

            // Join lines while a quote is left open (start and end quotes are on different lines).
            splitters = Strings.count(record, '\"');
            if (splitters % 2 != 0)
                continue;
            else
                break;
        }

        return record;
    }

    private void parseLine(String line) {
        // Layouts 1 and 2 carry a transcription in the second column.
        boolean tab = separatorType == 1 || separatorType == 2;

        String word, text, transcription = null;

        String[] words = splitFields(line);
        // With a transcription the third field must exist, otherwise the second; records with too
        // few fields are skipped, and in layout 3 the second column is stored as text and any
        // third is ignored.
        if (words[tab ? 2 : 1] == null)
            return;
        word = words[0].trim();
        if (tab) {
            words[1] = words[1].replaceAll("\\[", "");
            words[1] = words[1].replaceAll("\\]", "");
            // Example: "[ˈkæt]" loses its brackets and its stress mark becomes a backtick, giving
            // "`kæt".
            words[1] = words[1].replaceAll("[ˈ']", "`");
            words[1] = words[1].replaceAll("ˌ", ",");
            words[1] = words[1].replaceAll("ː", ":");
            words[1] = words[1].replaceAll("ʊ", "u");
            transcription = words[1].trim();
            text = words[2].trim();
        } else {
            text = words[1].trim();
        }

        if (word != null && text != null) {
            addEntry(word, transcription, text);
        }
    }

    // 0: comma, 1: semicolon, 2: tab, -1: unknown.
    private int detectSeparatorType() {
        int columns, type = -1;

        // Rewinding first lets detection start at the top whatever was read before.
        source.rewind();

        String line = null;

        try {
            SparseIntArray columnCount = new SparseIntArray();
            columnCount.put(0, 0);
            columnCount.put(1, 0);
            columnCount.put(2, 0);

            while ((line = readRecord()) != null) {
                // 1. Skip empty lines.
                if (line.isEmpty())
                    continue;

                // 2. Take the character next to the first quoted field.
                if ((columns = line.indexOf("\"")) >= 0) {
                    char c;

                    // Example: in 'word,"text"' the quote is at 5 and the preceding ',' gives type
                    // 0.
                    if (columns > 0)
                        c = line.charAt(columns - 1);
                    else {
                        // For a record that opens with a quote, doubled quotes collapse to one
                        // character before the closing quote is found: '"a""b";c' becomes
                        // 'axb";c', the quote is at 3 and ';' at 4 gives type 1. A quote at the
                        // very end makes charAt throw; the catch logs it and -1 is returned.
                        String s = line.substring(1);
                        s = s.replaceAll("\"\"", "x");
                        columns = s.indexOf("\"");
                        if (columns >= 0)
                            c = s.charAt(columns + 1);
                        else
                            c = 0;
                    }
                    // A quote next to any other character falls through to the break below, ending
                    // detection and leaving the choice to the counts gathered so far.
                    if (c == ',') {
                        type = 0;
                        break;
                    } else if (c == ';') {
                        type = 1;
                        break;
                    } else if (c == '\t') {
                        type = 2;
                        break;
                    }
                }

                // 3. Otherwise keep the separators whose count is the same on every line.
                else {
                    int c, d, t = 0, s = 0;

                    // A separator stays a candidate while its count matches the first non-zero
                    // count recorded for it; a differing count drops it. Example: 'a;b,c' then
                    // 'd;e' keeps ';' at 1 and drops ','.
                    if (columnCount.indexOfKey(0) >= 0) {
                        c = Strings.count(line, ',');
                        d = columnCount.get(0);
                        if (d > 0 && d != c) {
                            columnCount.delete(0);
                        } else if (d == 0) {
                            columnCount.put(0, c);
                        }
                    } else
                        c = 0;

                    if (columnCount.indexOfKey(1) >= 0) {
                        d = Strings.count(line, ';');
                        s = columnCount.get(1);
                        if (s > 0 && s != d) {
                            columnCount.delete(1);
                        } else if (s == 0) {
                            columnCount.put(1, d);
                        }
                    } else
                        d = 0;

                    if (columnCount.indexOfKey(2) >= 0) {
                        t = Strings.count(line, '\t');
                        s = columnCount.get(2);
                        if (s > 0 && s != t) {
                            columnCount.delete(2);
                        } else if (s == 0) {
                            columnCount.put(2, t);
                        }
                    }

                    // Scanning continues while any separator counted on this line occurs in it;
                    // the first line with none ends detection.
                    if (c + d + t != 0)
                        continue;
                }

                break;
            }

            if (type == -1) {
                // Surviving counts are checked in the order semicolon, tab, comma, so a table with
                // steady counts of both ';' and ',' is read as semicolon-separated; with no
                // survivor the result is -1.
                if (columnCount.get(1, 0) > 0)
                    type = 1;
                else if (columnCount.get(2, 0) > 0)
                    type = 2;
                else if (columnCount.get(0, 0) > 0)
                    type = 0;
                else
                    type = -1;
            }
        } catch (Exception e) {
            L.e(e, line);
        }

        return type;
    }

    private String separatorString() {
        int type = detectSeparatorType();

        String sep = type == 0 ? "," : type == 1 ? ";" : type == 2 ? "\t" : "Ъ";

        return sep;
    }

    // 0: two columns; 1 or 2: the second column holds a transcription; 3: no transcription found; -1: nothing to read.
    private int detectColumnLayout() {
        source.rewind();

        int type = -1;
        String line = null;

        try {
            while ((line = readRecord()) != null) {
                if (line.isEmpty())
                    continue;

                String[] words = splitFields(line);
                // Example: 'cat,gato' splits into two fields and returns 0 at once; a record with
                // a single field returns the type found so far, which is -1 for the first record.
                if (words[1] == null)
                    return type;
                else if (words[2] == null)
                    return 0;
                else {
                    char c3[] = words[1].toCharArray();
                    char c1[] = {'[', 'æ', 'ɔ', 'ə', 'ʊ', 'θ', 'ð', 'ŋ', 'ʃ', 'ː', 'œ', 'ʌ', 'ɪ', 'ʒ', ']'};

                    // The outer loop stops once a marker is found and type is 1 or 2; the inner
                    // break only ends the search for the current character. A fourth field gives
                    // 2, otherwise 1.
                    for (int i3 = 0; i3 < c3.length && (type == -1 || type == 3); ++i3) {
                        for (int i1 = 0; i1 < c1.length; ++i1) {
                            if (c3[i3] == c1[i1]) {
                                if (words[3] != null)
                                    type = 2;
                                else
                                    type = 1;
                                break;
                            }
                        }
                    }
                }

                // A record of three or more fields without a marker sets 3 and the next record is
                // tried, so a later marked record can still give 1 or 2, and a later two-field
                // record gives 0.
                if (type == 1 || type == 2)
                    break;
                else
                    type = 3;
            }
        } catch (Exception e) {
            L.e(e, line, separator);
            return -1;
        }

        return type;
    }


    private String[] splitFields(String lineWithQuotes) {
        // Fields beyond the fourth are never read; missing ones stay null, which callers use to
        // tell how many columns a record has.
        final String[] words = new String[4];

        final int lineLen = lineWithQuotes.length();
        int ptr1 = 0;

        registerWord:
        for (int ptr0 = 0, word = 0; ptr0 < lineLen && word < words.length; ) {
            if (lineWithQuotes.charAt(ptr0) == '\"') {
                // A quoted field ends at the first quote followed by the separator, searched from
                // two past the opening quote. With ',': '"x, y",z' gives "x, y" from 1 to 5, ptr0
                // moves to 7, and the unquoted 'z' with no separator after it becomes the last
                // field.
                ptr1 = lineWithQuotes.indexOf("\"" + separator, ptr0 + 2);
                if (ptr1 <= ptr0) {
                    // Last field: drop the closing quote.
                    ptr1 = lineLen - 1;
                    words[word] = lineWithQuotes.substring(ptr0 + 1, ptr1);
                    break registerWord;
                }
                words[word] = lineWithQuotes.substring(ptr0 + 1, ptr1);
                ptr0 = ptr1 + separator.length() + 1;
                word++;
            } else {
                ptr1 = lineWithQuotes.indexOf(separator, ptr0);
                if (ptr1 < ptr0) {
                    words[word] = lineWithQuotes.substring(ptr0);
                    break registerWord;
                } else if (ptr1 == ptr0) {
                    // Two separators in a row give an empty field, and ptr0 advances by one
                    // character.
                    words[word] = "";
                    ptr0++;
                    word++;
                } else {
                    words[word] = lineWithQuotes.substring(ptr0, ptr1);
                    ptr0 = ptr1 + separator.length();
                    word++;
                }
            }
            // A record ending in a separator gets an empty last field: 'a,' gives "a" and "".
            if (ptr0 == lineLen && word < words.length) {
                words[word] = "";
                break;
            }
        }
        // Doubled quotes inside fields collapse to one only after splitting, so they never end a
        // quoted field early.
        for (int i = 0; i < words.length; ++i)
            if (words[i] != null)
                words[i] = words[i].replaceAll("\"\"", "\"");

        return words;
    }
}
