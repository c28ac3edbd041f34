package club.brivoza.learn.words.units.tests.cases;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Checks that fetchUser with an empty key gets code 400 and an unsuccessful response.
 */
public class EmptyKeyTest extends TimedTest {

    public EmptyKeyTest(Controller core) {
        super(core);
    }

    @Override
    protected void performTest() {

        final AsyncResult<ApiResponse> result = new AsyncResult<>();
        SyncHelper.fetchUser("", new Callback<ApiResponse>() {
            @Override
            protected void handle(ApiResponse response) {
                onResult(response);
            }

            protected void onResult(ApiResponse response) {
                result.setResult(response);
            }
        });

        // Waits for the callback's setResult and checks the response on this thread, so a failed
        // check ends the test instead of the callback; the timing includes the request.
        final ApiResponse response = result.getResult();
        Asserts.equal(response.code, 400);
        Asserts.isFalse(response.success, response);

    }

}
