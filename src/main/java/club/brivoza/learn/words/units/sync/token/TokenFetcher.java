/*
 * Obtains the API token for sync and caches it in token for the life of this instance. fetch runs
 * resolveToken through execute, and a cached token is returned at once. Otherwise, for a signed-in
 * user, the auth service's ensureToken supplies a value that handshake posts through
 * SyncHelper.fetchUser, and apiToken is read from the JSON reply. Every failure clears the cache
 * and delivers null.
 */
package club.brivoza.learn.words.units.sync.token;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonObject;

public class TokenFetcher extends BaseScreenController<Void> {
    private String token;

    public TokenFetcher(final Controller controller) {
        super(controller, null);
    }

    public void fetch(final Callback<String> callback) {
        final TokenFetcher fetcher = this;
        execute(new Runnable() {
            @Override
            public void run() {
                fetcher.resolveToken(callback);
            }
        });
    }

    private void resolveToken(final Callback callback) {
        if (this.token != null) {
            // Later fetches on the same instance skip the network.
            callback.call(this.token);
        } else if (Services.getAuth().currentUser() != null) {
            Services.getAuth().ensureToken(new Callback<String>(mController) {
                @Override
                protected void handle(final String accountId) {
                    handshake(accountId, callback);
                }
            }, new Callback<Exception>(mController) {
                @Override
                protected void handle(final Exception exception) {
                    token = null;
                    Log2.logException(exception);
                    callback.call(null);
                }
            });
        } else {
            // With no signed-in user, the caller gets null without contacting the server.
            callback.call(null);
        }
    }

    private void handshake(final String accountId, final Callback<String> callback) {
        Asserts.notEmpty(accountId);
        SyncHelper.fetchUser(accountId, new Callback<ApiResponse>() {
            @Override
            protected void handle(final ApiResponse response) {
                if (response.success) {
                    final JsonObject json = response.parseJson();
                    if (json != null) {
                        // A reply without apiToken stores and delivers null, then returns before
                        // the report below.
                        token = JsonUtils.getString(json, "apiToken", null);
                        callback.call(token);
                        return;
                    }
                }
                // Reached when success is false or parseJson gives null; the response is reported
                // and the caller gets null.
                token = null;
                Log2.reportFormatted(response);
                callback.call(null);
            }
        });
    }
}
