/*
 * Static entry points for server sync. Each method looks up the shared SyncService and passes its
 * arguments through unchanged, so the request is built there and its ApiResponse reaches the given
 * callback from there. These methods let code outside the package start requests, because the
 * matching SyncService methods are package-private.
 */
package club.brivoza.learn.words.units.network;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.records.ScoreEntry;
import club.brivoza.records.Snapshot;
import club.brivoza.model.Route;
import club.brivoza.learn.words.units.network.client.ApiResponse;

import java.util.ArrayList;
import java.util.Set;

public class SyncHelper {

    /**
     * The list or set passed to any upload or request method here must be non-null, because
     * SyncService iterates over it directly.
     */
    public static void uploadTranslations(String apiToken, ArrayList<Route> routes, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().uploadTranslations(apiToken, routes, callback);
    }

    public static void fetchUser(String apiToken, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().fetchUser(apiToken, callback);
    }

    /**
     * The three since values are sent as last_content, last_skill and last_prop in the request.
     */
    public static void fetchProgress(String apiToken, long contentSince, long skillSince, long propertySince, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().fetchProgress(apiToken, contentSince, skillSince, propertySince, callback);
    }

    public static void uploadProperties(String apiToken, ArrayList<PropertyItem> properties, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().uploadProperties(apiToken, properties, callback);
    }

    public static void uploadContent(String apiToken, ArrayList<Snapshot> snapshots, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().uploadContent(apiToken, snapshots, callback);
    }

    public static void uploadSkills(String apiToken, ArrayList<ScoreEntry> skills, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().uploadSkills(apiToken, skills, callback);
    }

    public static void requestTranslations(String apiToken, Set<Long> translations, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().requestTranslations(apiToken, translations, callback);
    }

    public static void requestProperties(String apiToken, Set<Long> properties, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().requestProperties(apiToken, properties, callback);
    }

    /**
     * SyncService reads target's code, so a null target fails.
     */
    public static void uploadTarget(String apiToken, Language target, Callback<ApiResponse> callback) {
        SyncService.sharedInstance().uploadTarget(apiToken, target, callback);
    }

}
