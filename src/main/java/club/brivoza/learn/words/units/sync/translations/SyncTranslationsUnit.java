/*
 * Requests translations from the server for the ids listed by listIds, up to 250 per page, stores
 * the returned routes with saveHeaders and calls retry for the next page. The run ends with
 * success once listIds returns an empty set. An unsuccessful reply, a reply with no translations
 * or an exception is reported and ends the run with failure, as does the attempt cap.
 */
package club.brivoza.learn.words.units.sync.translations;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;
import club.brivoza.model.Route;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Set;

public class SyncTranslationsUnit extends SyncBaseUnit {

    public SyncTranslationsUnit(Controller parent, final String word, Callback<Boolean> callback) {
        super(parent, word, callback);
    }

    @Override
    protected void load(final String word) {
        final ContentData data = getWordStore();
        // The ids are listed again on each load, so progress depends on saved headers removing ids
        // from this listing; otherwise the same ids are requested until the 150-load cap fails the
        // run.
        final Set<Long> words = data.listIds(250);
        Asserts.isTrue(words.size() <= 250);
        L.d(words);
        if(words.size() > 0) {
            SyncHelper.requestTranslations(word, words, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    try {
                        if (response.success) {
                            final JsonObject json = response.parseJson();
                            final ArrayList<Route> items = new ArrayList<>();
                            final JsonArray array = JsonUtils.getArray(json, "translations");
                            if (array != null) {
                                for (final JsonElement node : array) {
                                    items.add(new Route(node.getAsJsonObject()));
                                }
                            }
                            // The number of routes saved must equal the number returned, but need
                            // not equal the number of ids requested.
                            if (items.size() > 0) {
                                final int found = data.saveHeaders(items);
                                Asserts.equal(found, items.size());
                                retry();
                                return;
                            } else {
                                Log2.reportFormatted("Unexpected", response, words);
                            }
                        } else {
                            // Unlike the properties sync, this unit reports an unsuccessful reply
                            // before failing.
                            Log2.reportFormatted("Unexpected", response, words);
                        }
                    } catch (Exception ex) {
                        Log2.reportFormatted(response, ex);
                    }
                    SyncTranslationsUnit.this.finish(false);
                }
            });
        } else {
            finish(true);
        }
    }
}
