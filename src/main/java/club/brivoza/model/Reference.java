/*
 * Immutable name with an optional qualifier and version.
 */
package club.brivoza.model;

import club.brivoza.architecture.java.utils.Asserts;

public class Reference {
    private final String    name;
    private final String    qualifier;
    private final String    version;

    Reference (String name, String qualifier, String version) {
        // The name is required; empty qualifier or version strings become null, so only null means
        // absent.
        Asserts.notEmpty (name);
        this.name = name;

        if (qualifier != null && qualifier.length () > 0)
            this.qualifier = qualifier;
        else
            this.qualifier = null;
            
        if (version != null && version.length () > 0)
            this.version = version;
        else
            this.version = null;
    }

    public final String getName () {
        return this.name;
    }

    public final String getQualifier () {
        return this.qualifier;
    }

    public final String getVersion () {
        return this.version;
    }

    @Override
    public String toString () {
        // Example: name "abc", qualifier "q", version "1" prints abc[q](1).
        String str = this.name;

        if (this.qualifier != null)
            str += "[" +   this.qualifier + "]";

        if (this.version != null)
            str += "(" +   this.version + ")";

        return str;
    }
}
