/*
 * Downloads content snapshots, score entries and properties from the server page by page and
 * merges them into the local store. Each load reads three ids from the store and passes them to
 * fetchProgress. It then processes the reply's content, skills and properties arrays in that
 * order, saving only entries the merge rules accept. Every parsed entry, saved or not, adds to one
 * counter; a count of exactly 250 triggers retry for another page, and any other count ends the
 * run with success. An unsuccessful reply or an exception ends the run with failure.
 */
package club.brivoza.learn.words.units.sync.content;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.records.ScoreEntry;
import club.brivoza.records.Snapshot;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SyncContentUnit extends SyncBaseUnit {

    public SyncContentUnit(Controller parent, final String word, Callback<Boolean> callback) {
        super(parent, word, callback);
    }

    @Override
    protected void load(final String word) {
        final ContentData data = getWordStore();
        // The three ids are read anew on every load, after the previous page's records were saved,
        // and are sent to fetchProgress unchanged.
        final long firstId = data.getFirstId();
        final long secondId = data.getLinkId();
        final long thirdId = data.getLastId();
        // They are compared only when all three are nonzero; any two being equal is reported, but
        // the request is still sent.
        if(firstId != 0 && secondId != 0 && thirdId != 0) {
            if(firstId == secondId || firstId == thirdId || secondId == thirdId) {
                Log2.reportFormatted("Not good", firstId, secondId);
            }
        }
        SyncHelper.fetchProgress(word, firstId, secondId, thirdId, new Callback<ApiResponse>(this) {
            @Override
            protected void handle(ApiResponse response) {
                try{
                    if(response.success) {
                        JsonObject json = response.parseJson();
                        int received = 0;
                        ArrayList<Snapshot> sections = new ArrayList<>();
                        JsonArray array = JsonUtils.getArray(json, "content");
                        if(array != null) {
                            for(JsonElement node : array) {
                                Snapshot item = new Snapshot(node.getAsJsonObject());
                                received++;
                                // A snapshot whose id already has a local section is reported and
                                // skipped, so existing sections are never overwritten by this
                                // sync.
                                final Snapshot search = data.findSection(item.getId());
                                if(search == null) {
                                    sections.add(item);
                                } else {
                                    Log2.reportFormatted("Unexpected", item, search);
                                }
                            }
                        }
                        // saveRecords is called only for a non-empty list and must report that it
                        // saved every item.
                        if(sections.size() > 0) {
                            final int found = data.saveRecords(sections);
                            Asserts.equal(found, sections.size(), found, sections);
                        }
                        ArrayList<ScoreEntry> skills = new ArrayList<>();
                        array = JsonUtils.getArray(json, "skills");
                        if(array != null) {
                            for(JsonElement node : array) {
                                ScoreEntry item = new ScoreEntry(node.getAsJsonObject());
                                received++;
                                // Score entries are matched by hash and type. A local match with a
                                // positive server value is reported, a match with a server value
                                // of zero or less is dropped without a report, and only unmatched
                                // entries are saved.
                                final ScoreEntry search = data.getAnswer(item.getHash(), item.getType());
                                if(search == null) {
                                    skills.add(item);
                                } else if(search.getServer() > 0) {
                                    Log2.reportFormatted("Unexpected", item, search);
                                }
                            }
                        }
                        if(skills.size() > 0) {
                            final int found = data.saveLinks(skills);
                            Asserts.equal(found, skills.size(), found, skills);
                        }
                        ArrayList<PropertyItem> properties = new ArrayList<>();
                        array = JsonUtils.getArray(json, "properties");
                        if(array != null) {
                            for(JsonElement node : array) {
                                PropertyItem item = new PropertyItem(node.getAsJsonObject());
                                received++;
                                final PropertyItem search = data.loadTranslation(item.getId());
                                // A property already stored is replaced only when its local copy
                                // is unmarked, so a marked local copy keeps its values.
                                if(search == null) {
                                    properties.add(item);
                                } else if(!search.isMarked()) {
                                    properties.add(item);
                                }
                            }
                        }
                        if(properties.size() > 0) {
                            final int found = data.saveProperties(properties);
                            Asserts.equal(found, properties.size(), found, properties);
                        }
                        // A full page means more entries may be waiting on the server
                        // Every item received counts, including those already stored or dropped,
                        // so a full page always asks for more.
                        if(received == 250) {
                            L.d("Load more...");
                            retry();
                            return;
                        } else {
                            // Any count other than exactly 250, such as 249 or 251, ends the run
                            // with success; 100 snapshots plus 150 score entries and no properties
                            // make 250 and load another page.
                            SyncContentUnit.this.finish(true);
                            return;
                        }
                    }
                } catch(Exception ex) {
                    Log2.reportFormatted(ex, response);
                }
                // Reached when the reply is unsuccessful, or when parsing or saving threw.
                SyncContentUnit.this.finish(false);
            }
        });
    }
}
