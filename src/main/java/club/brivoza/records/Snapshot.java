/*
 * Immutable snapshot record with id, type, parent, hash, creation, removal, user and server, built
 * from explicit values or from a Gson JsonObject and written back by toJson under the same eight
 * keys. Each constructor checks a field right after assigning it. Two static helpers draw random
 * ids from separate high numeric ranges.
 */
package club.brivoza.records;

import club.brivoza.json.JsonUtils;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

import com.google.gson.JsonObject;

import java.util.Locale;

public class Snapshot {

  private final long id;
  private final int type;
  private final long parent;
  private final long hash;
  private final long creation;
  private final long removal;
  private final long user;
  private final long server;

  /**
   * Type must be 1 or 2; all other fields must be positive except server, which may also be 0
   * here.
   */
  public Snapshot(long id, int type, long parent, long hash, long creation, long removal, long user, long server) {
    Asserts.isTrue(id > 0, id, type, parent, user, server);
    this.id = id;
    Asserts.isTrue(type == 1 || type == 2, id, type, parent, hash, user, server);
    this.type = type;
    Asserts.isTrue(parent > 0, id, type, parent, hash, user, server);
    this.parent = parent;
    Asserts.isTrue(hash > 0, id, type, parent, hash, user, server);
    this.hash = hash;
    Asserts.isTrue(creation > 0, id, type, parent, hash, creation, removal, user, server);
    this.creation = creation;
    Asserts.isTrue(removal > 0, id, type, parent, hash, creation, removal, user, server);
    this.removal = removal;
    Asserts.isTrue(user > 0, id, type, parent, creation, removal, user, server);
    this.user = user;
    Asserts.isTrue(server >= 0, id, type, parent, creation, removal, user, server);
    this.server = server;
  }

  public Snapshot(JsonObject json) {
    Asserts.notNull(json);
    // Each read's default (0, or -1 for type) fails the check right after it, so every key must
    // hold a valid value.
    this.id = JsonUtils.getLong(json, "id", 0);
    Asserts.isTrue(id > 0, id, json);
    this.type = JsonUtils.getInt(json, "type", -1);
    Asserts.isTrue(type == 1 || type == 2, id, type, json);
    this.parent = JsonUtils.getLong(json, "parent", 0);
    Asserts.isTrue(parent > 0, id, type, parent, json);
    this.hash = JsonUtils.getLong(json, "hash", 0);
    Asserts.isTrue(hash > 0, id, type, hash, json);
    this.creation = JsonUtils.getLong(json, "creation", 0);
    Asserts.isTrue(creation > 0, id, type, creation, json);
    this.removal = JsonUtils.getLong(json, "removal", 0);
    Asserts.isTrue(removal > 0, id, type, removal, json);
    this.user = JsonUtils.getLong(json, "user", 0);
    Asserts.isTrue(user > 0, id, type, user, json);
    this.server = JsonUtils.getLong(json, "server", 0);
    // Here server must be above 0, stricter than the field constructor.
    Asserts.isTrue(server > 0, id, type, user, server, json);
  }

  public final long getId() {
    return this.id;
  }

  /**
   * Random id offset by 2.1e18.
   */
  public static long randomIdLow() {
    // If Randoms.get(n) returns a value in [0, n), the result lies in [2.1e18, 2.2e18), apart from
    // the high range and below Long.MAX_VALUE, about 9.22e18.
    return Randoms.get(100_000_000_000_000_000L) + 2_100_000_000_000_000_000L;
  }

  /**
   * Random id offset by 3.1e18.
   */
  public static long randomIdHigh() {
    // Under the same assumption, results lie in [3.1e18, 3.2e18), so the two ranges do not
    // overlap.
    return Randoms.get(100_000_000_000_000_000L) + 3_100_000_000_000_000_000L;
  }

  public final int getType() {
    return this.type;
  }

  public final long getParent() {
    return this.parent;
  }

  public final long getHash() {
    return this.hash;
  }

  public final long getCreation() {
    return this.creation;
  }

  public final long getRemoval() {
    return this.removal;
  }

  public final long getUser() {
    return this.user;
  }

  public final long getServer() {
    return this.server;
  }

  public final JsonObject toJson() {
    final JsonObject json = new JsonObject();
    json.addProperty("id", this.id);
    json.addProperty("type", this.type);
    json.addProperty("parent", this.parent);
    json.addProperty("hash", this.hash);
    json.addProperty("creation", this.creation);
    json.addProperty("removal", this.removal);
    json.addProperty("user", this.user);
    json.addProperty("server", this.server);
    return json;
  }

  @Override
  public String toString() {
    // Only id, type, parent and hash are shown; e.g. id 9, type 1, parent 4 and hash 77 print "#9
    // (t=1, p=4, tr=77)".
    return String.format(Locale.ENGLISH, "#%s (t=%s, p=%s, tr=%s)", this.id, this.type, this.parent, this.hash);
  }
}
