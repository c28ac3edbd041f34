/*
 * Holds the parts of an app link: scheme, authority, path and a map of named query values. It is
 * filled either from the data URI of an incoming Intent or by chained setters, then read back
 * through typed getters or turned into a Uri with toUri. Setters for languages, ids and text write
 * the query value, or remove the key when given null or a non-positive id. Getters turn missing or
 * unparsable values into null or 0 and log the bad value. Text is kept Base64-encoded inside the
 * map and decoded on read.
 */
package club.brivoza.learn.words.units.links;

import android.content.Intent;
import android.net.Uri;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Base64;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.HashMap;

public final class DeepLink
{
    /**
     * Maps each query parameter name to its raw string value; parse puts only non-null values,
     * though toUri still checks each one.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private String scheme;
    private String authority;
    private String path;

    public DeepLink()
    {
    }

    public DeepLink(Intent intent)
    {
        // A null Intent, or an Intent without data, leaves every field null and the map empty.
        if (intent != null)
        {
            Uri uri = intent.getData();
            parse(uri);
        }
    }

    private void parse(Uri uri)
    {
        if (uri == null)
            return;
        // A failure part way through keeps whatever was read before it; the error is logged with
        // the URI and not rethrown.
        try
        {
            scheme = uri.getScheme();
            authority = uri.getAuthority();
            path = uri.getPath();
            for (String name : uri.getQueryParameterNames())
            {
                String value = uri.getQueryParameter(name);
                if (value != null)
                    params.put(name, value);
            }
        }
        catch (Exception e)
        {
            Log2.reportFormatted("Error", uri, e);
        }
    }

    public String getScheme()
    {
        return scheme;
    }

    public void setScheme(String value)
    {
        Asserts.notEmpty(value);
        scheme = value;
    }

    public String getAuthority()
    {
        return authority;
    }

    public void setAuthority(String value)
    {
        Asserts.notEmpty(value);
        authority = value;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String value)
    {
        Asserts.notEmpty(value);
        path = value;
    }

    public DeepLink setTarget(Language target)
    {
        if (target != null)
            params.put("target", target.getCode());
        else
            params.remove("target");
        return this;
    }

    public DeepLink setNative(Language source)
    {
        if (source != null)
            params.put("native", source.getCode());
        else
            params.remove("native");
        return this;
    }

    public DeepLink setSource(long source)
    {
        if (source > 0L)
            params.put("source", String.valueOf(source));
        else
            params.remove("source");
        return this;
    }

    public DeepLink setDictionary(long dictionary)
    {
        if (dictionary > 0L)
            params.put("dictionary", String.valueOf(dictionary));
        else
            params.remove("dictionary");
        return this;
    }

    /**
     * The value is encoded before it is put, so only getText, which decodes it, returns the
     * original text.
     */
    public DeepLink setText(String text)
    {
        if (text != null)
        {
            String word = Base64.encode(text);
            params.put("text", word);
        }
        else
            params.remove("text");
        return this;
    }

    /**
     * A language code that Language.fromCode rejects by throwing is logged and read as no
     * language.
     */
    public Language getTarget()
    {
        String code = params.get("target");
        if (code == null || code.length() <= 0)
            return null;
        try
        {
            return Language.fromCode(code);
        }
        catch (Exception e)
        {
            Log2.reportFormatted(code, this);
            return null;
        }
    }

    public Language getNative()
    {
        String code = params.get("native");
        if (code == null || code.length() <= 0)
            return null;
        try
        {
            return Language.fromCode(code);
        }
        catch (Exception e)
        {
            Log2.reportFormatted(code, this);
            return null;
        }
    }

    public long getSource()
    {
        String id = params.get("source");
        if (id == null || id.length() <= 0)
            return 0L;
        try
        {
            return Long.parseLong(id);
        }
        catch (Exception e)
        {
            Log2.reportFormatted(id, this);
            return 0L;
        }
    }

    /**
     * The "dictionary" value wins; when it is missing, empty or not a number, the id is read from
     * "contentId" instead. For "dictionary=abc&contentId=42" the first parse is logged and 42 is
     * returned.
     */
    public long getDictionary()
    {
        String id = params.get("dictionary");
        if (id != null && id.length() > 0)
            try
            {
                return Long.parseLong(id);
            }
            catch (Exception e)
            {
                Log2.reportFormatted(id, this);
            }

        String contentId = params.get("contentId");
        if (contentId != null && contentId.length() > 0)
            try
            {
                return Long.parseLong(contentId);
            }
            catch (Exception e)
            {
                Log2.reportFormatted(contentId, this);
                return 0L;
            }

        return 0L;
    }

    public String getText()
    {
        // Any exception from decoding is logged and turned into null.
        try
        {
            String text = params.get("text");
            return Base64.decodeString(text);
        }
        catch (Exception e)
        {
            L.e(e);
            return null;
        }
    }

    public Uri toUri()
    {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);
        // Parameter order follows HashMap iteration, so it need not match the order in which the
        // setters ran.
        for (String name : params.keySet())
        {
            String value = params.get(name);
            if (value != null)
                builder.appendQueryParameter(name, value);
            else
                Log2.reportFormatted("Unexpected", name, params);
        }
        return builder.build();
    }

    @Override
    public String toString()
    {
        // Builds a new Uri on each call, so the text reflects the current fields and parameters.
        return Classes.getSignature(this) + " " + toUri() + ", " + params;
    }
}
