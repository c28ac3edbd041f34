/*
 * Uploads pending translation routes to the server in batches and marks them as synced locally.
 * load takes up to 250 routes from the word store and sends them through
 * SyncHelper.uploadTranslations. On a successful response it clears each route's active flag,
 * saves the routes back and calls retry(). An empty batch ends the unit with finish(true); a
 * failed response or any exception inside the callback ends it with finish(false).
 */
package club.brivoza.learn.words.units.skills.sync;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.model.Route;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.sync.base.SyncBaseUnit;

import java.util.ArrayList;

public class SyncSkillsUnit extends SyncBaseUnit {

    public SyncSkillsUnit(Controller org, String apiKey, Callback<Boolean> onFinish) {
        super(org, apiKey, onFinish);
    }

    @Override
    protected void load(String apiKey) {

        final ContentData data = getWordStore();
        // The store is asked for at most 250 headers, and the assertion below checks that the
        // returned list respects that limit.
        final ArrayList<Route> routes = data.listHeaders(250);
        Asserts.isTrue(routes.size() <= 250);
        L.d(routes);

        if (routes.size() > 0) {
            SyncHelper.uploadTranslations(apiKey, routes, new Callback<ApiResponse>(this) {
                @Override
                protected void handle(ApiResponse response) {
                    onSyncResult(response);
                }

                protected void onSyncResult(ApiResponse response) {

                    try {
                        // A response without success is reported together with the batch and stops
                        // the unit, and no route is changed.
                        if (!response.success) {
                            Log2.reportFormatted("Unexpected", response, routes);
                            finish(false);
                            return;
                        }

                        for (Route route : routes) {
                            Asserts.isTrue(route.isActive(), "Already synced", route, response);
                            route.setActive(false);
                        }

                        // saveHeaders must report one saved row per route (for example, 3 routes
                        // must give 3). Only after that does the unit call retry() instead of
                        // finishing.
                        Asserts.equal(data.saveHeaders(routes), routes.size());
                        retry();

                    } catch (Exception e) {
                        Log2.reportFormatted(response, e);
                        finish(false);
                    }

                }
            });
        } else {
            finish(true);
        }

    }
}
