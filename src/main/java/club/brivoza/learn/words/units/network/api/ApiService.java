/*
 * Declares the server's POST endpoints as a Retrofit interface. Each method sends a HashMap as the
 * request body and returns a Call that yields the reply as a String. When the interface is created
 * through ApiClient.createService, Gson writes the map as JSON and the scalars converter reads the
 * reply text.
 */
package club.brivoza.learn.words.units.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;

public interface ApiService {
    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path rather
     * than at the host root.
     */
    @POST("api/handshake")
    Call<String> handshake(@Body final HashMap params);

    @POST("api/sync/data/new")
    Call<String> syncNewData(@Body final HashMap params);

    @POST("api/sync/translations")
    Call<String> syncTranslations(@Body final HashMap params);

    @POST("api/sync/properties")
    Call<String> syncProperties(@Body final HashMap params);

    @POST("api/sync/content")
    Call<String> syncContent(@Body final HashMap params);

    @POST("api/sync/skills")
    Call<String> syncSkills(@Body final HashMap params);

    @POST("api/get/translations")
    Call<String> getTranslations(@Body final HashMap params);

    @POST("api/get/properties")
    Call<String> getProperties(@Body final HashMap params);

    @POST("api/rating")
    Call<String> rate(@Body final HashMap params);
}
