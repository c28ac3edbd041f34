/*
 * Stores learning items and their sentences in a book database and searches them by word forms.
 * index writes one B row per item, one S row per sentence and one W row per distinct word in each
 * sentence, and links these rows by item id and sentence hash. deleteByEntryId removes the rows
 * from all three tables by item id. search expands the text into forms and matches W rows by word
 * hash, or S rows by a LIKE on the encoded sentence text. getEntries lists the B rows for a
 * language and an enabled state.
 */
package club.brivoza.learn.words.data.search;

import android.content.ContentValues;
import android.content.Context;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.tools.tracer.Tracer;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Crc64;
import club.brivoza.core.Language;
import club.brivoza.items.Filter;
import club.brivoza.items.Item;
import club.brivoza.learn.words.data.database.BookDatabase;
import club.brivoza.learn.words.data.database.book.BookRowMapper;
import club.brivoza.learn.words.data.database.book.SentenceRowMapper;
import club.brivoza.learn.words.data.database.query.SentenceQueries;
import club.brivoza.learn.words.data.morphology.SearchFactory;
import club.brivoza.learn.words.data.text.TextUtils;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.database.ContentRow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SearchIndex {

    /**
     * The outer format fills in the table and column names and turns each %%s into %s. This gives
     * SELECT * FROM B WHERE B2="%s" AND B6=%s ORDER BY B7 DESC, whose two slots getEntries fills
     * with a language code and 1 or 0.
     */
    private static final String entriesQuery = String.format(
            "SELECT * FROM %s WHERE %s=\"%%s\" AND %s=%%s ORDER BY %s DESC",
            "B", "B2", "B6", "B7"
    );

    private final BookDatabase database;

    public SearchIndex(Context context) {
        Asserts.notNull(context);
        this.database = new BookDatabase(context);
        // Case-sensitive LIKE affects search, whose S6 patterns then match the encoded text only
        // with the same letter case.
        this.database.setCaseSensitiveLike(true);
    }

    public ArrayList<Filter> search(Language language, String text) {
        Asserts.notEmpty(text);
        Tracer.in();

        // Every form in this set adds both word-hash clauses and a sentence clause, so the query
        // grows with the number of forms.
        Set<String> forms = SearchFactory.expandForms(language, text);
        L.d(text, forms);

        final StringBuilder queryWords = new StringBuilder();
        final StringBuilder querySens = new StringBuilder();

        // After each form's words are added, 1=1 is appended if no word clause exists yet, so the
        // formatted query never gets an empty word condition.
        for (String form : forms) {

            // The loop variable holds a word, not a hash. Each word becomes a W1 equality and the
            // equalities are joined with OR, as in W1=123 OR W1=456.
            for (String hash : TextUtils.splitWords(form)) {
                if (queryWords.length() > 0) queryWords.append(" OR ");
                long wordHash = TextUtils.hashOf(hash);
                queryWords.append("W1").append("=").append(wordHash);
            } if (queryWords.length() == 0) queryWords.append("1=1");

            // Each form is OR-ed in as a LIKE pattern on S6, the encoded sentence text written by
            // buildSegmentValues.
            if (querySens.length() > 0) querySens.append(" OR ");
            // LIKE wildcards in the text are escaped with ╳
            String query = TextUtils.encodeWords(form).replace("%", "╳%").replace("_", "╳_").replace("'", "''");
            // Single quotes are doubled so the text stays inside the SQL literal. An encoded form
            // x becomes S6 like '%x%' escape '╳', so it matches anywhere in the stored text.
            querySens.append("S6").append(" like '%").append(query).append("%' escape '").append("╳").append("'");
        } L.d(queryWords, querySens);

        // SentenceQueries.searchQuery receives the language code, both clause groups and 200 as
        // its fourth argument.
        String script = String.format(SentenceQueries.searchQuery,
                                      language.getCode(),
                                      queryWords,
                                      querySens,
                                      1 * 200);

        L.d(script);
        // SentenceRowMapper is given the same forms that were used to build the clauses.
        ArrayList<Filter> result = database.queryList(script, new SentenceRowMapper(forms));
        Tracer.out();
        return result;
    }

    /**
     * status selects enabled (1) or disabled (0) items through B6, and rows come back by
     * descending B7, the deadline column. Any exception is reported and an empty list is returned,
     * so callers never receive null.
     */
    public ArrayList<Item> getEntries(Language language, boolean status) {
        try {
            Asserts.notNull(language);
            String values = String.format(entriesQuery, language.getCode(), status ? "1" : "0");
            return database.queryList(values, new BookRowMapper());
        }

        catch (Exception e) {
            Log2.reportFormatted("Unexpected", language, e); } return new ArrayList<>();
    }

    /**
     * Sentence and word rows are written only when the item row insert returns a non-negative
     * status, so a failed item insert adds no S or W rows.
     */
    public void index(Item item, ArrayList<String> sentences) {
        Tracer.in();
        Asserts.notNull(item);
        Asserts.notEmpty(sentences);

        ContentValues args = buildItemValues(item);

        long status = database.insertRow("B", args);

        if (status >= 0L) {

            long item_id = item.getId();

            ArrayList<ContentRow> insert1 = new ArrayList<>();
            ArrayList<ContentRow> insert2 = new ArrayList<>();

            for (int i = 0; i < sentences.size(); ++ i) {

                String sentence = sentences.get(i);
                // The sentence hash becomes the S1 value and is repeated in each W3, which ties
                // word rows to their sentence. Identical sentences get the same hash.
                long hash = Crc64.getAbs(sentence);

                // splitWords returns a set, so a word repeated within one sentence gives a single
                // W row, and S4 records the number of distinct words.
                HashSet<String> words = TextUtils.splitWords(sentence);
                ContentValues args1 = buildSegmentValues(hash, sentence, item_id, i, words.size());
                insert1.add(new ContentRow(args1, null));

                for (String block : words) {

                    ContentValues args2 = buildTokenValues(block, item_id, hash);
                    insert2.add(new ContentRow(args2, null));
                }
            }

            // Rows are collected in the loop and inserted afterwards as batches, sentences before
            // words.
            database.insertRows("S", insert1);
            database.insertRows("W", insert2);
            L.d(insert1.size(), insert2.size());
        }

        Tracer.out();
    }

    /**
     * Each table is cleared in its own try block, so a failure on one still lets the others be
     * attempted. For id 42 the conditions are B1=42, S2=42 and W2=42.
     */
    public void deleteByEntryId(long item_id) {
        try {
            String conditions = String.format("%s=%s", "B1", Long.valueOf(item_id));
            database.deleteRows("B", conditions);
        }

        catch (Exception e) {
            Log2.reportFormatted("Unexpected", item_id, e);
        }

        try {
            String conditions = String.format("%s=%s", "S2", Long.valueOf(item_id));
            database.deleteRows("S", conditions);
        }

        catch (Exception e) {
            Log2.reportFormatted("Unexpected", item_id, e);
        }

        try {
            String conditions = String.format("%s=%s", "W2", Long.valueOf(item_id));
            database.deleteRows("W", conditions);
        }

        catch (Exception e) {
            Log2.reportFormatted("Unexpected", item_id, e);
        }
    }

    /**
     * B2 holds the owner language code and B6 the enabled flag, the two columns getEntries filters
     * on. B7 holds the deadline it sorts by. The item name must be non-empty.
     */
    private ContentValues buildItemValues(Item item) {

        Asserts.notNull(item);
        Asserts.notEmpty(item.getName());

        ContentValues args = new ContentValues();
        args.put("B1", Long.valueOf(item.getId()));
        args.put("B2", item.getOwner().getCode());
        args.put("B3", item.getName());
        args.put("B4", item.getTitle());
        args.put("B5", item.getLabel());
        args.put("B6", Boolean.valueOf(item.isEnabled()));
        args.put("B7", Long.valueOf(item.getDeadline()));
        return args;
    }

    /**
     * S5 keeps the raw sentence and S6 its encoded form, the column search matches with LIKE.
     * index is the sentence's position in the list, size is its distinct word count, and S7 always
     * starts at 0.
     */
    private ContentValues buildSegmentValues(long ssi, String text, long id, int index, int size) {

        Asserts.notEmpty(text);
        String words = TextUtils.encodeWords(text);

        ContentValues args = new ContentValues();
        args.put("S1", Long.valueOf(ssi));
        args.put("S2", Long.valueOf(id));
        args.put("S3", Integer.valueOf(index));
        args.put("S4", Integer.valueOf(size));
        args.put("S5", text);
        args.put("S6", words);
        args.put("S7", Integer.valueOf(0));
        return args;
    }

    /**
     * W1 uses the same TextUtils.hashOf as search, so an indexed word matches when search hashes
     * that word. W3 points to the sentence's S1 hash.
     */
    private ContentValues buildTokenValues(String text, long id, long ssi) {

        Asserts.notEmpty(text);

        ContentValues args = new ContentValues();
        args.put("W1", Integer.valueOf(TextUtils.hashOf(text)));
        args.put("W2", Long.valueOf(id));
        args.put("W3", Long.valueOf(ssi));
        return args;
    }
}
