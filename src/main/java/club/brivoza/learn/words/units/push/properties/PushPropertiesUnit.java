/*
 * Uploads pending properties, as listed by listTranslations, in pages of at most 250 and saves the
 * server's returned copies with their mark cleared. Before sending, it records the highest user
 * stamp in the page. When the reply arrives it checks, under the shared data-source lock, that no
 * sent item now has a newer stamp or has lost its mark, and it ends with failure if one has.
 * Otherwise it saves the returned properties and calls retry for the next page, finishing with
 * success once nothing is listed.
 */
package club.brivoza.learn.words.units.push.properties;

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
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PushPropertiesUnit extends SyncBaseUnit {

    public PushPropertiesUnit(Controller parent, String word, Callback<Boolean> callback) {
        super(parent, word, callback);
    }

    @Override
    protected void load(final String word) {
        final ContentData data = getWordStore();
        final ArrayList<PropertyItem> pending = data.listTranslations(250);
        Asserts.isTrue(pending.size() <= 250);
        L.d(pending);
        long stamp;
        // Finds the highest user stamp among the items to send, so stamps 5, 9 and 7 give 9; it
        // stays 0 for an empty list, which then finishes without uploading.
        synchronized (DefaultDataSource.LOCK) {
            stamp = 0;
            for (PropertyItem item : pending) {
                if(item.getUserStamp() > stamp) {
                    stamp = item.getUserStamp();
                }
            }
        }
        if(pending.size() > 0) {
            // Copied into a final local so the callback can compare each sent item's stamp against
            // it.
            final long top = stamp;
            SyncHelper.uploadProperties(word, pending, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    try {
                        if (response.success) {
                            final JsonObject json = response.parseJson();
                            synchronized (DefaultDataSource.LOCK) {
                                // Stop if any sent item changed locally while uploading
                                for (PropertyItem item : pending) {
                                    // An item whose stamp rose above top, say to 10 against 9, or
                                    // that is no longer marked, ends the whole run with failure
                                    // before anything from the reply is saved.
                                    if(item.getUserStamp() > top || !item.isMarked()) {
                                        PushPropertiesUnit.this.finish(false);
                                        return;
                                    }
                                }
                                final ArrayList<PropertyItem> found = new ArrayList<>();
                                final JsonArray array = JsonUtils.getArray(json, "properties");
                                if (array != null) {
                                    for (final JsonElement node : array) {
                                        final PropertyItem item = new PropertyItem(node.getAsJsonObject());
                                        // Each returned copy is saved with its mark cleared, while
                                        // the check above requires every sent item to still be
                                        // marked.
                                        item.setMarked(false);
                                        found.add(item);
                                    }
                                }
                                final int count = data.saveProperties(found);
                                Asserts.equal(count, found.size(), found, pending);
                            }
                            // Runs load for the next page; unlike the content push, the number of
                            // returned properties need not match the number sent.
                            retry();
                            return;
                        }
                    } catch (Exception ex) {
                        Log2.reportFormatted(response, ex);
                    }
                    PushPropertiesUnit.this.finish(false);
                }
            });
        } else {
            finish(true);
        }
    }
}
