/*
 * Immutable score entry built either from explicit values or from a Gson JsonObject, and written
 * back by toJson under the same seven keys the JSON constructor reads. Both constructors validate
 * each field right after assigning it, so a bad value stops construction at the first failing
 * check. getKey derives a combined key from hash and type.
 */
package club.brivoza.records;

import club.brivoza.json.JsonUtils;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.gson.JsonObject;

import java.util.Locale;

public class ScoreEntry {

  private final long hash;
  private final int type;
  private final long top;
  private final long score;
  private final long commit;
  private final long user;
  private final long server;

  /**
   * Type must be 1, 2 or 3; every other field must be positive except server, which may also be 0
   * here.
   */
  public ScoreEntry(long hash, int type, long top, long score, long commit, long user, long server) {
    Asserts.isTrue(hash > 0, hash, type, top, score, commit);
    this.hash = hash;
    Asserts.isTrue(type == 1 || type == 2 || type == 3, hash, type, top, score, commit, user, server);
    this.type = type;
    Asserts.isTrue(top > 0, hash, type, top, score, commit, user, server);
    this.top = top;
    Asserts.isTrue(score > 0, hash, type, top, score, commit, user, server);
    this.score = score;
    Asserts.isTrue(commit > 0, hash, type, top, score, commit, user, server);
    this.commit = commit;
    Asserts.isTrue(user > 0, hash, type, top, score, commit, user, server);
    this.user = user;
    Asserts.isTrue(server >= 0, hash, type, top, score, commit, user, server);
    this.server = server;
  }

  public ScoreEntry(JsonObject json) {
    Asserts.notNull(json);
    // The defaults passed on each read (0, or -1 for type) all fail the checks that follow, so a
    // default is never accepted.
    this.hash = JsonUtils.getLong(json, "hash", 0);
    Asserts.isTrue(hash > 0, hash, json);
    this.type = JsonUtils.getInt(json, "type", -1);
    Asserts.isTrue(type == 1 || type == 2 || type == 3, hash, type, json);
    this.top = JsonUtils.getLong(json, "top", 0);
    Asserts.isTrue(top > 0, hash, type, top, json);
    this.score = JsonUtils.getLong(json, "score", 0);
    Asserts.isTrue(score > 0, hash, type, top, score, json);
    this.commit = JsonUtils.getLong(json, "commit", 0);
    Asserts.isTrue(commit > 0, hash, type, top, score, commit, json);
    this.user = JsonUtils.getLong(json, "user", 0);
    Asserts.isTrue(user > 0, hash, type, top, score, commit, user, json);
    this.server = JsonUtils.getLong(json, "server", 0);
    Asserts.isTrue(server > 0, hash, type, top, score, commit, user, server, json);
  }

  /**
   * Key made of the hash plus the type.
   */
  public final long getKey() {
    // Example: hash 100 and type 2 give 102.
    return this.hash + this.type;
  }

  public final long getHash() {
    return this.hash;
  }

  public final int getType() {
    return this.type;
  }

  public final long getTop() {
    return this.top;
  }

  public final long getScore() {
    return this.score;
  }

  public final long getCommit() {
    return this.commit;
  }

  public final long getUser() {
    return this.user;
  }

  public final long getServer() {
    return this.server;
  }

  public final JsonObject toJson() {
    final JsonObject json = new JsonObject();
    // The keys match those the JSON constructor reads, so this output can be parsed back when
    // server is positive.
    json.addProperty("hash", this.hash);
    json.addProperty("type", this.type);
    json.addProperty("top", this.top);
    json.addProperty("score", this.score);
    json.addProperty("commit", this.commit);
    json.addProperty("user", this.user);
    json.addProperty("server", this.server);
    return json;
  }

  @Override
  public String toString() {
    // Commit is left out; e.g. hash 5, type 1, top 10, score 3, user 2 and server 0 print "#5
    // (t=1, l=10, s=3, st=2/0)".
    return String.format(Locale.ENGLISH, "#%s (t=%s, l=%s, s=%s, st=%s/%s)", this.hash, this.type, this.top, this.score, this.user, this.server);
  }
}
