/*
 * Uploads locally pending content snapshots to the server in pages of at most 250 and stores the
 * server's copies back. Each load call lists the pending snapshots and sends them. On a successful
 * reply it saves the returned records under the shared data-source lock, then calls retry, which
 * runs load again for the next page. The run ends with success once the store lists nothing
 * pending, and with failure on an unsuccessful reply, an exception or the attempt cap in the base
 * class.
 */
package club.brivoza.learn.words.units.push.content;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.sources.store.DefaultDataSource;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;
import club.brivoza.records.Snapshot;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PushContentUnit extends SyncBaseUnit {

    public PushContentUnit(Controller parent, final String word, Callback<Boolean> callback) {
        super(parent, word, callback);
    }

    @Override
    protected void load(final String word) {
        final ContentData data = getWordStore();
        // The limit of 250 matches the page size that the assert below checks, and an empty list
        // finishes the run with success without a request.
        final ArrayList<Snapshot> pending = data.listWords(250);
        Asserts.isTrue(pending.size() <= 250);
        L.d(pending);
        if(pending.size() > 0) {
            SyncHelper.uploadContent(word, pending, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    try {
                        if (response.success) {
                            final JsonObject json = response.parseJson();
                            synchronized (DefaultDataSource.LOCK) {
                                final ArrayList<Snapshot> found = new ArrayList<>();
                                // A missing content array leaves found empty, so the size check
                                // below then compares zero with the number of snapshots sent.
                                final JsonArray array = JsonUtils.getArray(json, "content");
                                if (array != null) {
                                    for (final JsonElement node : array) {
                                        final Snapshot item = new Snapshot(node.getAsJsonObject());
                                        // Every returned snapshot must carry a positive server
                                        // value, and the reply must answer the sent snapshots one
                                        // for one: 3 sent means 3 returned and 3 saved.
                                        Asserts.isTrue(item.getServer() > 0, item, array, pending);
                                        found.add(item);
                                    }
                                }
                                Asserts.equal(found.size(), pending.size(), found, pending);
                                Asserts.equal(data.saveRecords(found), found.size(), found, pending);
                            }
                            // This runs load again, and the run ends with success only when
                            // listWords later returns an empty list.
                            retry();
                            return;
                        }
                    } catch (Exception ex) {
                        Log2.reportFormatted(response, ex);
                    }
                    // Reached on an unsuccessful reply, or after an exception that is reported
                    // first.
                    PushContentUnit.this.finish(false);
                }
            });
        } else {
            finish(true);
        }
    }
}
