/*
 * Uploads the learner's target for the primary store and reports the outcome as one Integer.
 * Construction starts a sync; its callback checks for a signed-in user and fetches a token, and
 * the token callback runs the upload, each step handing off to the next field callback. The finish
 * values are the server rating on success, -1 when the body does not parse, -2 with no user, -3
 * for a 404, and -4 for a missing token or any other failure.
 */
package club.brivoza.learn.words.units.content.tests.result.outcome;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.sync.token.TokenFetcher;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonObject;

public class TestResultUnit extends BaseScreenController<Integer> {

	public TestResultUnit(Controller controller, Callback<Integer> callback) {
		super(controller, callback);
		// Field initializers run after super() and before this line, so accountCallback is already
		// assigned when the sync starts.
		SyncFacade.start(accountCallback);
	}

	private final Callback<Boolean> accountCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean result) {
			// The Boolean from the sync is ignored; only the presence of a current user decides
			// whether a token is fetched.
			if (Services.getAuth().currentUser() != null) {
				new TokenFetcher(mController).fetch(tokenCallback);
			} else {
				finish(-2);
			}
		}
	};

	private final Callback<String> tokenCallback = new Callback<String>(this) {
		@Override
		protected void handle(String token) {
			if (token != null) {
				SyncHelper.uploadTarget(token, getPrimaryStore(), resultCallback);
			} else {
				finish(-4);
			}
		}
	};

	private final Callback<ApiResponse> resultCallback = new Callback<ApiResponse>(this) {
		@Override
		protected void handle(ApiResponse result) {
			if (result.success) {
				// If the body does not parse, it has no rating, so -1 is passed.
				JsonObject data = result.parseJson();
				if (data != null) {
					Integer rating = JsonUtils.getInt(data, "rating", -1);
					finish(rating);
				} else {
					finish(-1);
				}
			} else {
				if (result.code == 404) {
					finish(-3);
				} else {
					finish(-4);
				}
			}
		}
	};
}
