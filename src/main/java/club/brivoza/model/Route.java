/*
 * Connects a target reference in one language layer to an optional native reference in another,
 * identified by a positive 64-bit hash. The hash is either given or computed as a CRC64 of the
 * layer codes and names. equals, hashCode, matches and RouteRegistry all key on it. Routes are
 * converted to JSON with toMessage and back with the JsonObject constructor; only hash, layer
 * codes and names travel, so qualifiers, versions and the active flag are not carried.
 */
package club.brivoza.model;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Crc64;
import club.brivoza.core.Language;
import club.brivoza.json.JsonUtils;

import com.google.gson.JsonObject;

public final class Route {
    /**
     * Shared placeholder route with "n/a" names and a computed hash.
     */
    public static final Route DEFAULT = new Route (Language.GERMAN,   "n/a",
                                                   Language.ITALIAN,  "n/a");

    /**
     * Runtime flag only; not part of equality, hashing or the JSON message.
     */
    private boolean             active;
    private final long          hash;

    private final Language      topLayer;
    private final Reference     target;
    private final Language      nextLayer;
    private final Reference     nativeRef;

    public Route (long hash, Language topLayer, String target, String targetQualifier, String targetVer,
                  Language nextLayer, String nativeRef, String nativeVer)
    {
        Asserts.isTrue (hash >= 0, hash, target, nativeRef);
        // Zero asks for a computed hash; this happens before the null checks below, but
        // computeHash checks its own arguments.
        this.hash = hash != 0 ? hash : computeHash (topLayer, target, nextLayer, nativeRef);

        Asserts.notNull (topLayer,  hash, target, nextLayer, nativeRef);
        this.topLayer = topLayer;

        Asserts.notNull (target,    hash, topLayer, nextLayer, nativeRef);
        this.target = new Reference (target, targetQualifier, targetVer);

        Asserts.notNull (nextLayer, hash, topLayer, target, nativeRef);
        this.nextLayer = nextLayer;

        // The native side is optional; only its version is kept, with no qualifier.
        if (nativeRef != null)
            this.nativeRef = new Reference (nativeRef, null, nativeVer);
        else
            this.nativeRef = null;
    }

    public Route (Language topLayer, String target, Language nextLayer, String nativeRef) {
        this (0, topLayer, target, null, null, nextLayer, nativeRef, null);
    }

    public Route (JsonObject msg) {
        Asserts.notNull (msg);

        this.hash = JsonUtils.getLong   (msg, "hash", 0);
        // A message must carry a positive hash; it is never recomputed here.
        Asserts.isTrue (this.hash > 0, this.hash, msg);

        String  str = JsonUtils.getString (msg, "tl", null);
        Asserts.notEmpty (str, this.hash, msg);
        this.topLayer = Language.fromCode (str);

        str = JsonUtils.getString (msg, "target", null);
        // Reference rejects a missing or empty target name.
        this.target = new Reference (str, null, null);

        str = JsonUtils.getString (msg, "nl", null);
        Asserts.notEmpty (str, this.hash, msg);
        this.nextLayer = Language.fromCode (str);

        str = JsonUtils.getString (msg, "native", null);

        if (str != null)
            this.nativeRef = new Reference (str, null, null);
        else
            this.nativeRef = null;
    }

    public final long getHash () {
        return this.hash;
    }

    private static long computeHash (Language topLayer, String target, Language nextLayer, String nativeRef) {
        Asserts.notNull (topLayer);
        Asserts.notNull (nextLayer);
        Asserts.notNull (target);
        // Builds "tl:target;nl:" and appends the native name when present, so routes with and
        // without a native name hash differently.
        String value = topLayer.getCode () + ":" + target + ";" + nextLayer.getCode () + ":";

        if (nativeRef != null)
            value += nativeRef;

        long hash = Crc64.getAbs (value);
        // Guarantees the positive hash the JSON constructor later requires.
        Asserts.isTrue (hash > 0);
        return hash;
    }

    public final Language getTopLayer () {
        return this.topLayer;
    }

    public final Reference getTarget () {
        return this.target;
    }

    public final Language getNextLayer () {
        return this.nextLayer;
    }

    public final Reference getNative () {
        return this.nativeRef;
    }

    public String getTargetName () {
        return target.getName ();
    }

    public String getNativeName () {
        return nativeRef != null ? nativeRef.getName () : null;
    }

    public final boolean isActive () {
        return this.active;
    }

    public final void setActive (boolean active) {
        this.active = active;
    }

    public JsonObject toMessage () {
        JsonObject msg = new JsonObject ();
        msg.addProperty ("hash", this.hash);
        msg.addProperty ("tl", this.topLayer.getCode ());
        msg.addProperty ("target", this.target.getName ());
        msg.addProperty ("nl", this.nextLayer.getCode ());
        if (this.nativeRef != null)
            msg.addProperty ("native", this.nativeRef.getName ());

        return msg;
    }

    @Override
    public boolean equals (Object object) {
        if (object == null || (object instanceof Route == false))
            return false;

        // Two routes are equal exactly when their hashes match, whatever their other fields.
        return this.hash == ((Route)object).hash;
    }

    @Override
    public int hashCode () {
        // Keeps only the low 32 bits of the hash; it stays consistent with equals because equal
        // hashes truncate alike.
        return (int)this.hash;
    }

    public static boolean matches (Route route, Route pattern) {
        Asserts.notNull (route);
        Asserts.notNull (pattern);

        // Routes match by hash, or by sharing either the target name or the native name; both
        // routes need a native name to reach the name checks.
        if (route.getHash () == pattern.getHash ())
            return true;

        String r1, r2;
        r1 = route.getTargetName ();
        r2 = route.getNativeName ();
        Asserts.notNull (r1, route);
        Asserts.notNull (r2, route);
        String p1, p2;
        p1 = pattern.getTargetName ();
        p2 = pattern.getNativeName ();
        Asserts.notNull (p1, pattern);
        Asserts.notNull (p2, pattern);

        return r1.equals (p1) || r2.equals (p2);
    }

    @Override
    public String toString () {
        String str1, str2, str3, str4;

        // Tolerates null fields so partly built routes can still be printed.
        str1 = topLayer != null ? topLayer.getCode () : null;
        str2 = nextLayer != null ? nextLayer.getCode () : null;
        str3 = target != null ? target.getName () : null;
        str4 = nativeRef != null ? nativeRef.getName () : null;

        return String.format ("%s: (%s)%s, (%s)%s",
                            this.hash,
                            str1,
                            str3,
                            str2,
                            str4);
    }
}
