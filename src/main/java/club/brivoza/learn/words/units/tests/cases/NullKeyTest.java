package club.brivoza.learn.words.units.tests.cases;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.network.SyncHelper;
import club.brivoza.learn.words.units.network.client.ApiResponse;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Checks that fetchUser with a null key gets code 400 and an unsuccessful response.
 */
public class NullKeyTest extends TimedTest {

    public NullKeyTest(Controller core) {
        super(core);
    }

    @Override
    protected void performTest() {

        final AsyncResult<Object> result = new AsyncResult<>();
        SyncHelper.fetchUser(null, new Callback<ApiResponse>() {
            @Override
            protected void handle(ApiResponse response) {
                onResult(response);
            }

            protected void onResult(ApiResponse response) {
                Asserts.equal(response.code, 400);
                Asserts.isFalse(response.success, response);
                result.setResult(null);
            }
        });

        // Waits for the callback's setResult, so performTest ends only after the response is
        // checked and the timing includes the request.
        result.getResult();

    }

}
