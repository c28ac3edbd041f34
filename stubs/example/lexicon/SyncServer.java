// Stand-in for the app's sync server (https://lexicon.example): the nine POST endpoints under /api/
// on loopback at a free port. A Firebase ID token is traded for an api token; every other request must
// carry a known api token (400 otherwise). Each user's records, skills, properties and translations are
// kept in memory, stamped on arrival, and handed back when newer than the stamps a request gives.
package example.lexicon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SyncServer {

    /** A page of new data holds at most this many items; a full page means more are waiting. */
    private static final int PAGE = 250;

    private static final class Account {
        final Map<String, JsonObject> content = new LinkedHashMap<>();
        final Map<String, JsonObject> skills = new LinkedHashMap<>();
        final Map<String, JsonObject> properties = new LinkedHashMap<>();
        final Map<String, JsonObject> translations = new LinkedHashMap<>();
    }

    private final HttpServer http;
    private final Map<String, String> apiTokens = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private long lastStamp;

    private SyncServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static SyncServer start() throws IOException {
        return new SyncServer();
    }

    /** The base URL the app's setting brivoza.server.url takes. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || body.get("apiVersion").getAsInt() != 2) {
                code = 400;
            } else if (path.equals("/api/handshake")) {
                String uid = userOf(body.get("userToken"));
                if (uid == null) {
                    code = 400;
                } else {
                    String apiToken = UUID.randomUUID().toString();
                    apiTokens.put(apiToken, uid);
                    accounts.computeIfAbsent(uid, key -> new Account());
                    reply.addProperty("apiToken", apiToken);
                }
            } else {
                JsonElement apiToken = body.get("apiToken");
                String uid = apiToken != null && apiToken.isJsonPrimitive() ? apiTokens.get(apiToken.getAsString()) : null;
                if (uid == null) {
                    code = 400;
                } else {
                    code = answer(path, body, accounts.get(uid), reply);
                }
            }
        } catch (RuntimeException e) {
            code = 400;
        }
        byte[] bytes = (code == 200 ? reply.toString() : "{\"error\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int answer(String path, JsonObject body, Account account, JsonObject reply) {
        switch (path) {
            case "/api/sync/data/new": {
                int[] room = {PAGE};
                reply.add("content", newer(account.content, body.get("last_content").getAsLong(), room));
                reply.add("skills", newer(account.skills, body.get("last_skill").getAsLong(), room));
                reply.add("properties", newer(account.properties, body.get("last_prop").getAsLong(), room));
                return 200;
            }
            case "/api/sync/content":
                reply.add("content", store(account.content, body.getAsJsonArray("content"), "id"));
                return 200;
            case "/api/sync/skills":
                reply.add("skills", store(account.skills, body.getAsJsonArray("skills"), "hash", "type"));
                return 200;
            case "/api/sync/properties":
                reply.add("properties", store(account.properties, body.getAsJsonArray("properties"), "id"));
                return 200;
            case "/api/sync/translations":
                for (JsonElement route : body.getAsJsonArray("translations")) {
                    account.translations.put(route.getAsJsonObject().get("hash").getAsString(), route.getAsJsonObject());
                }
                return 200;
            case "/api/get/translations":
                reply.add("translations", find(account.translations, body.getAsJsonArray("translations")));
                return 200;
            case "/api/get/properties":
                reply.add("properties", find(account.properties, body.getAsJsonArray("properties")));
                return 200;
            case "/api/rating":
                return rate(account, body.get("target").getAsString(), reply);
            default:
                return 404;
        }
    }

    /**
     * The user's place among the users learning the target language (a translation of theirs is
     * in it), by the number of trained skills; 404 when the user trained nothing in it.
     */
    private int rate(Account account, String target, JsonObject reply) {
        int own = trained(account, target);
        if (own == 0) {
            return 404;
        }
        int place = 1;
        for (Account other : accounts.values()) {
            if (trained(other, target) > own) {
                place++;
            }
        }
        reply.addProperty("rating", place);
        return 200;
    }

    private static int trained(Account account, String target) {
        for (JsonObject route : account.translations.values()) {
            if (target.equals(route.get("tl").getAsString()) || target.equals(route.get("nl").getAsString())) {
                return account.skills.size();
            }
        }
        return 0;
    }

    /** The uid a Firebase ID token (header.payload.signature) names, or null for a bad, empty or null token. */
    private static String userOf(JsonElement token) {
        if (token == null || !token.isJsonPrimitive()) {
            return null;
        }
        String[] parts = token.getAsString().split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String uid = claims.has("user_id") ? claims.get("user_id").getAsString() : null;
            return uid == null || uid.isEmpty() ? null : uid;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Keeps each item under its key with a new server stamp; answers the stamped items in the order sent. */
    private JsonArray store(Map<String, JsonObject> items, JsonArray sent, String... keys) {
        JsonArray stored = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            List<String> key = new ArrayList<>();
            for (String name : keys) {
                key.add(item.get(name).getAsString());
            }
            item.addProperty("server", nextStamp());
            items.put(String.join("/", key), item);
            stored.add(item);
        }
        return stored;
    }

    /** Up to room[0] items stamped after since, oldest first. */
    private static JsonArray newer(Map<String, JsonObject> items, long since, int[] room) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (item.get("server").getAsLong() > since) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong(item -> item.get("server").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject item : found.subList(0, Math.min(found.size(), room[0]))) {
            page.add(item);
        }
        room[0] -= page.size();
        return page;
    }

    private static JsonArray find(Map<String, JsonObject> items, JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject item = items.get(id.getAsString());
            if (item != null) {
                found.add(item);
            }
        }
        return found;
    }

    /** Server stamps are nanoseconds since 1970, each later than the one before. */
    private long nextStamp() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis() * 1_000_000L);
        return lastStamp;
    }
}
