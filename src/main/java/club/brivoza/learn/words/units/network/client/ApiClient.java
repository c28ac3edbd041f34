/*
 * Wraps one Retrofit instance for a server root and turns each call's outcome into an ApiResponse.
 * createService builds endpoint interfaces. request runs one of their Calls synchronously inside
 * the controller's execute, fills url, code, raw and success, and passes the result to the
 * callback. Errors do not reach the callback as exceptions; the callback gets an ApiResponse with
 * success false.
 */
package club.brivoza.learn.words.units.network.client;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiClient extends BaseScreenController<Void> {
    private final Retrofit retrofit;

    public ApiClient(final Controller controller, final String root) {
        // There is no completion callback of its own; results go only through the callback given
        // to request.
        super(controller, null);
        // Scalars is added first, so Call<String> replies stay plain text, and Gson then converts
        // the HashMap request bodies, which scalars cannot. Retrofit's builder rejects a root that
        // does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(root)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void request(final Call<T> call, final Callback<ApiResponse> callback) {
        Asserts.notNull(call);
        execute(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = new ApiResponse();
                try {
                    // This call blocks. For a non-2xx reply Retrofit returns a Response whose body
                    // is null, so a 404, for example, leaves code 404 and success false.
                    final Response response = call.execute();
                    if (response != null) {
                        apiResponse.url = call.request().url().toString();
                        apiResponse.code = response.code();
                        final Object body = response.body();
                        if (body != null) {
                            apiResponse.raw = body.toString();
                            if (apiResponse.raw != null) {
                                apiResponse.success = true;
                            }
                        }
                    }
                } catch (SocketTimeoutException|UnknownHostException exception) {
                    // do nothing
                } catch (Exception exception) {
                    // Only unexpected exceptions are reported; timeouts and unknown hosts pass
                    // silently. In every case the callback still gets success false, and url stays
                    // null if execute threw.
                    Log2.reportFormatted(call, apiResponse, exception);
                }
                // With no callback nothing is logged and the result is dropped.
                if (callback != null) {
                    if (apiResponse.success) {
                        // the raw body may carry the api token, so it is kept out of the log
                        L.v(String.format("%s, %s (%s)", apiResponse.url, apiResponse.code, apiResponse.success));
                    } else {
                        L.e(apiResponse);
                    }
                    callback.call(apiResponse);
                }
            }
        });
    }
}
