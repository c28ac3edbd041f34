/*
 * Requests properties from the server for the ids listed by listLinkedIds, up to 250 per page, and
 * saves whatever comes back before calling retry for the next page. The run ends with success once
 * no ids are listed. It ends with failure when a reply is unsuccessful, returns no properties or
 * throws, or when the attempt cap is reached.
 */
package club.brivoza.learn.words.units.sync.properties;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Set;

public class SyncPropertiesUnit extends SyncBaseUnit {

    public SyncPropertiesUnit(Controller parent, final String word, Callback<Boolean> callback) {
        super(parent, word, callback);
    }

    @Override
    protected void load(final String word) {
        // Reads the store through UsefulWords directly rather than through getWordStore, so an
        // override of getWordStore does not apply here.
        final ContentData data = UsefulWords.currentWords();
        final Set<Long> words = data.listLinkedIds(250);
        Asserts.isTrue(words.size() <= 250);
        L.d(words);
        if(words.size() > 0) {
            SyncHelper.requestProperties(word, words, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    try {
                        if(response.success) {
                            JsonObject json = response.parseJson();
                            ArrayList<PropertyItem> items = new ArrayList<>();
                            JsonArray array = JsonUtils.getArray(json, "properties");
                            if(array != null) {
                                for(JsonElement node : array) {
                                    final PropertyItem item = new PropertyItem(node.getAsJsonObject());
                                    items.add(item);
                                    words.remove(item.getId());
                                }
                            }
                            // Any non-empty reply is saved and leads to another page, whether or
                            // not it covered every requested id; a reply with no properties is
                            // reported with the requested ids and ends the run with failure.
                            if(items.size() > 0) {
                                final int found = data.saveProperties(items);
                                Asserts.equal(found, items.size());
                                // If the saved properties do not drop their ids from the
                                // listLinkedIds listing, the same page repeats until the 150-load
                                // cap ends the run with failure.
                                retry();
                                return;
                            } else {
                                Log2.reportFormatted("Fix me", words, response);
                            }
                        }
                    } catch (Exception ex) {
                        Log2.reportFormatted(response, ex);
                    }
                    SyncPropertiesUnit.this.finish(false);
                }
            });
        } else {
            finish(true);
        }
    }
}
