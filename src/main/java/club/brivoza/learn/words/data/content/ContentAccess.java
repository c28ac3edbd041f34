/*
 * Adds header (Route) access on top of source routing. Lookups go to the process-wide
 * RouteRegistry, while creating, listing and saving headers go straight to the database source.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.model.Route;
import club.brivoza.model.RouteRegistry;

import java.util.ArrayList;
import java.util.Set;

abstract class ContentAccess extends SourceRouter
{
    ContentAccess(Context context, Language sourceLang, Language targetLang)
    {
        super(context, sourceLang, targetLang);
    }

    public Route findHeader(long headerId)
    {
        return RouteRegistry.find(headerId);
    }

    Route resolveHeader(Language sourceLang, String sourceText, Language targetLang, String targetText) // defaultOnly
    {
        return dbSource.createItem(sourceLang, sourceText, targetLang, targetText);
    }

    public final ArrayList<Route> listHeaders(int layer)
    {
        return dbSource.getUnsynced(layer);
    }

    public final Set<Long> listIds(int layer)
    {
        return dbSource.getDueIds(layer);
    }

    /**
     * Not final; CachedContentRepository overrides it so that it prunes the tree after saving.
     */
    public int saveHeaders(ArrayList<Route> headers) // defaultOnly
    {
        return dbSource.saveAll(headers);
    }
}
