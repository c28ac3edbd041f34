/*
 * Builds each sync request and sends it through one ApiClient, which is created when the service
 * starts. Every request method follows the same steps: it creates an ApiService from the client
 * and puts apiVersion 2 and the user token into a parameter map. It then adds its payload, which
 * is a JsonArray of serialized records or ids, three timestamps, or a language code. Finally it
 * gets the matching Call<String> and hands it, with the caller's callback, to client.request.
 * These methods return nothing, so results reach the caller only through the callback.
 */
package club.brivoza.learn.words.units.network;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.tools.tracer.Tracer;
import club.brivoza.core.Language;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.records.ScoreEntry;
import club.brivoza.records.Snapshot;
import club.brivoza.model.Route;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.network.api.ApiService;
import club.brivoza.learn.words.units.network.client.ApiClient;
import club.brivoza.learn.words.units.network.client.ApiResponse;

import com.google.gson.JsonArray;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SyncService extends BaseServiceController {

    /**
     * SyncHelper reaches the service through this shared instance for each of its calls.
     */
    public static SyncService sharedInstance() {
        return getInstance(SyncService.class, 3);
    }

    /**
     * Null until onStart runs. Every request method dereferences it, so a request made before
     * start throws NullPointerException.
     */
    private ApiClient client;

    @Override
    protected void onStart() {
        Tracer.in();
        // The server address comes from the brivoza.server.url system property and falls back to
        // the built-in default when that property is unset.
        client = new ApiClient(this, System.getProperty("brivoza.server.url", "https://lexicon.example"));
        Tracer.out();
    }

    /**
     * Unlike the other requests, the token goes under the key userToken, and the call goes to the
     * handshake endpoint.
     */
    void fetchUser(String apiToken, Callback<ApiResponse> callback) {
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("userToken", apiToken);
        Call<String> request = apiService.handshake(params);
        client.request(request, callback);
    }

    /**
     * Each since value is sent as given: content as last_content, skill as last_skill and property
     * as last_prop.
     */
    void fetchProgress(String apiToken, long contentSince, long skillSince, long propertySince, Callback<ApiResponse> callback) {
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("last_content", contentSince);
        params.put("last_skill", skillSince);
        params.put("last_prop", propertySince);
        Call<String> request = apiService.syncNewData(params);
        client.request(request, callback);
    }

    /**
     * Routes are serialized with toMessage, whereas the other uploads use toJson. An empty list
     * sends an empty array, and a null list throws before any request is built.
     */
    void uploadTranslations(String apiToken, ArrayList<Route> routes, Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (Route route : routes) {
            array.add(route.toMessage());
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("translations", array);
        Call<String> request = apiService.syncTranslations(params);
        client.request(request, callback);
    }

    void uploadProperties(String apiToken, ArrayList<PropertyItem> properties, Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (PropertyItem property : properties) {
            array.add(property.toJson());
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("properties", array);
        Call<String> request = apiService.syncProperties(params);
        client.request(request, callback);
    }

    void uploadContent(String apiToken, ArrayList<Snapshot> snapshots, Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (Snapshot snapshot : snapshots) {
            array.add(snapshot.toJson());
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("content", array);
        Call<String> request = apiService.syncContent(params);
        client.request(request, callback);
    }

    void uploadSkills(String apiToken, ArrayList<ScoreEntry> skills, Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (ScoreEntry skill : skills) {
            array.add(skill.toJson());
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("skills", array);
        Call<String> request = apiService.syncSkills(params);
        client.request(request, callback);
    }

    /**
     * Ids are added in the set's iteration order, and Gson stores a null element as JsonNull. This
     * uses the same key, translations, as uploadTranslations, but sends the call to the
     * getTranslations endpoint.
     */
    void requestTranslations(String apiToken, Set<Long> translations, final Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (Long translation : translations) {
            array.add(translation);
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("translations", array);
        final Call<String> request = apiService.getTranslations(params);
        client.request(request, callback);
    }

    /**
     * Built the same way as requestTranslations, with the ids under the properties key and the
     * call sent to getProperties.
     */
    void requestProperties(String apiToken, Set<Long> properties, Callback<ApiResponse> callback) {
        JsonArray array = new JsonArray();
        for (Long property : properties) {
            array.add(property);
        }
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("properties", array);
        final Call<String> request = apiService.getProperties(params);
        client.request(request, callback);
    }

    /**
     * target must be non-null. Only its code is sent, under the key target, through the rate
     * endpoint.
     */
    void uploadTarget(String apiToken, Language target, Callback<ApiResponse> callback) {
        ApiService apiService = client.createService(ApiService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiVersion", 2);
        params.put("apiToken", apiToken);
        params.put("target", target.getCode());
        Call<String> request = apiService.rate(params);
        client.request(request, callback);
    }

}
