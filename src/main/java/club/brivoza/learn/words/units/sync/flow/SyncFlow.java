/*
 * Runs one sync. It fetches an API token with TokenFetcher and hands it to SyncRunner as the sync
 * id. It finishes with the runner's result, or with false when no token comes back.
 */
package club.brivoza.learn.words.units.sync.flow;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.sync.steps.SyncRunner;
import club.brivoza.learn.words.units.sync.token.TokenFetcher;

public class SyncFlow extends BaseScreenController<Boolean> {
    private TokenFetcher fetcher;

    public SyncFlow(final Controller controller, final Callback<Boolean> callback) {
        super(controller, callback);
        fetcher = new TokenFetcher(this);
        // tokenCallback is already set here, because field initializers run after super and before
        // the rest of the constructor body.
        fetcher.fetch(tokenCallback);
    }

    private final Callback<String> tokenCallback = new Callback<String>(this) {
        @Override
        protected void handle(final String token) {
            if (token != null) {
                // The runner gets this flow's controller rather than the flow itself;
                // resultCallback carries its result back.
                new SyncRunner(mController, token, resultCallback);
            } else {
                SyncFlow.this.finish(false);
            }
        }
    };

    private final Callback<Boolean> resultCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean success) {
            SyncFlow.this.finish(success);
        }
    };
}
