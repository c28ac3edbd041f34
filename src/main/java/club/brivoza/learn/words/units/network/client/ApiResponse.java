/*
 * Holds one request's outcome: the url, the HTTP code, the success flag and the raw body text.
 * parseJson hands raw to JsonUtils, and toString prints raw as well.
 */
package club.brivoza.learn.words.units.network.client;

import com.google.gson.JsonObject;

import club.brivoza.json.JsonUtils;

public class ApiResponse {
    public String url;
    public int code;
    public boolean success;
    public String raw;

    public JsonObject parseJson() {
        return JsonUtils.parse(raw);
    }

    @Override
    public String toString() {
        return String.format("%s, %s (%s), raw=\"%s\"", url, code, success, raw);
    }
}
