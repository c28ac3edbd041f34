/*
 * Turns ids into displayable entries and answers per-id properties by combining SourceRouter's
 * range checks with the data source that owns each id. The root and the proficiency-level entries
 * are built on demand, each with a fresh Route registered in RouteRegistry. Stored ids become
 * entries only when their status is 0 and both their level and their header resolve. Update, link
 * and delete assert that the id is in a database range and return dbSource's boolean result, which
 * CachedContentRepository uses to decide whether to touch its tree. Save calls assert a non-empty
 * list.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.views.DetailedNode;
import club.brivoza.model.Route;
import club.brivoza.model.RouteRegistry;
import club.brivoza.records.Snapshot;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;

import java.util.ArrayList;
import java.util.Set;

abstract class ContentRepository extends ContentAccess
{
    ContentRepository(Context context, Language sourceLang, Language targetLang)
    {
        super(context, sourceLang, targetLang);
    }

    public DetailedNode createWordEntry(long wordId, Language sourceLang, String sourceText, Language targetLang, String targetText)
    {
        // The id returned by insertPrimary is loaded back at once. The assert fails if the new row
        // has a nonzero status or an unregistered header, since loadWordEntry then returns null.
        DetailedNode node = loadWordEntry
        (
            dbSource.insertPrimary(wordId, sourceLang, sourceText, targetLang, targetText)
        );

        Asserts.notNull(node);

        return node;
    }

    public Wrapper createCard(long otherId, Language sourceLang, String sourceText, Language targetLang, String targetText)
    {
        Wrapper card = loadCard
        (
            dbSource.insertSecondary(otherId, sourceLang, sourceText, targetLang, targetText)
        );

        Asserts.notNull(card);

        return card;
    }

    /**
     * Returns null for ids outside every known range.
     */
    public final Snapshot findSection(long id) // DefaultOnly
    {
        if (isAnyId(id))
        {
            return dbSource.getRecord(id);
        }

        return null;
    }

    // Content

    public DetailedNode createRootEntry()
    {
        // Each call registers a new Route. The registry is cleared when a SourceRouter is
        // constructed.
        Route route = new Route(sourceLang, "Content", targetLang, null);
                    RouteRegistry.register(route);

        return new DetailedNode(1000000000000000000L, ProficiencyLevel.NONE, route);
    }

    public DetailedNode createEntryFor(ProficiencyLevel level)
    {
        Asserts.notNull(level);

        Route route = new Route
        (
            sourceLang, level.localize(sourceLang),
            targetLang, level.localize(targetLang)
        );

        RouteRegistry.register(route);

        return new DetailedNode(level.toId(), level, route);
    }

    public final DetailedNode loadWordEntry(long id)
    {
        // Checks run in order: root, then level ids, then stored ids, which also need status 0, a
        // known level and a registered header. Anything else yields null.
        if (isAnyId(id))
        {
            if (isRootId(id))
            {
                return createRootEntry();
            }

            else if (isWordId(id))
            {
                // The level index is the offset from 1100000000000000000L; for example, id
                // 1100000000000000002 gives index 2.
                return createEntryFor
                (
                    ProficiencyLevel.fromIndex((int) (id - 1100000000000000000L))
                );
            }

            else if (getStatus(id) == 0)
            {
                ProficiencyLevel level = getProficiencyLevel(id);

                if (level != null)
                {
                    Route route = findHeader(getHeaderId(id));

                    if (route != null)
                    {
                        return new DetailedNode(id, level, route);
                    }
                }
            }
        }

        return null;
    }

    public final Wrapper loadCard(long id)
    {
        // Unlike loadWordEntry, no root or level case is handled here.
        if (isAnyId(id) && (getStatus(id) == 0))
        {
            ProficiencyLevel level = getProficiencyLevel(id);

            if (level != null)
            {
                Route route = findHeader(getHeaderId(id));

                if (route != null)
                {
                    return new Wrapper(id, level, route);
                }
            }
        }

        return null;
    }

    public final PropertyItem loadTranslation(long id)
    {
        // Ids of 0 or below return null without a database lookup.
        if (id > 0)
        {
            return dbSource.getCached(id);
        }

        return null;
    }

    // Properties

    public final long getParentId(long id)
    {
        // Root ids and out-of-range ids give 0, which linkNode reads as "no parent"; level ids
        // give the root.
        long parentId = 0;

        if (isAnyId(id))
        {
            if (isRootId(id))
            {
                parentId = 0;
            }

            else if (isWordId(id))
            {
                parentId = 1000000000000000000L;
            }

            else
            {
                // After root and level ids are excluded, only native and database ids reach here,
                // so sourceFor always finds a source.
                parentId = sourceFor(id).getPageFor(id);
            }
        }

        return parentId;
    }

    public final ProficiencyLevel getProficiencyLevel(long id)
    {
        ProficiencyLevel level = null;

        if (isWordId(id))
        {
            int index = ProficiencyLevel.keyToIndex(id);
            level = ProficiencyLevel.fromIndex(index);
        }

        else if (isSourceId(id) || isTaggedId(id))
        {
            level = sourceFor(id).fetchRecord(id);
        }

        return level;
    }

    public final long getHeaderId(long id)
    {
        long routeId = 0;

        if (isWordId(id))
        {
            // Builds and registers a whole level entry just to read its content id, so each call
            // passes a new Route to RouteRegistry.register.
            routeId = createEntryFor(getProficiencyLevel(id)).getContentId();
        }

        else if (isOfFirstKind(id) || isOfSecondKind(id))
        {
            // For stored ids the header id comes from the source's getLastUpdated.
            routeId = sourceFor(id).getLastUpdated(id);
        }

        return routeId;
    }

    public final long getCreatedAt(long id)
    {
        long createdAt = 0;

        if (isOfFirstKind(id) || isOfSecondKind(id))
        {
            createdAt = sourceFor(id).getCreatedAt(id);
        }

        return createdAt;
    }

    public final long getStatus(long id)
    {
        // Ids of neither kind, such as the root and level ids, report 0. A nonzero status makes
        // loadWordEntry and loadCard return null and makes pruneNodes drop the node.
        long statusId = 0;

        if (isOfFirstKind(id) || isOfSecondKind(id))
        {
            statusId = sourceFor(id).getExpiry(id);
        }

        return statusId;
    }

    // Modifications

    public boolean updateWord(long id, String text) // DefaultOnly
    {
        DetailedNode node = loadWordEntry(id);
        Asserts.notNull(node);

        // A new header is created from the new text with no target text, and the word is pointed
        // at that header's hash.
        Route route = resolveHeader(node.getSource(), text, node.getTarget(), null);

        Asserts.isTrue(isDbId(id));

        return dbSource.isSecondDue(id, route.getHash());
    }

    public boolean updateCard(long otherId, String sourceText, String targetText) // DefaultOnly
    {
        Wrapper card = loadCard(otherId);
        Asserts.notNull(card);

        Route route = resolveHeader(card.getSource(), sourceText, card.getTarget(), targetText);

        Asserts.isTrue(isDbExtraId(otherId));

        return dbSource.isSecondDue(otherId, route.getHash());
    }

    public boolean linkWords(long childId, long parentId) // DefaultOnly
    {
        // Only the child id's range is checked; the parent id is passed to dbSource unchecked.
        Asserts.isTrue(isDbId(childId));

        return dbSource.isFirstDue(childId, parentId);
    }

    public boolean linkCards(long childId, long parentId) // DefaultOnly
    {
        Asserts.isTrue(isDbExtraId(childId));

        return dbSource.isFirstDue(childId, parentId);
    }

    public boolean deleteWord(long id) // DefaultOnly
    {
        Asserts.isTrue(isDbId(id));

        return dbSource.isLastDue(id);
    }

    public boolean deleteCard(long otherId) // DefaultOnly
    {
        Asserts.isTrue(isDbExtraId(otherId));

        return dbSource.isLastDue(otherId);
    }

    // Helpers

    public final boolean isReady(long id)
    {
        // Root and level ids are always ready; every other id is asked of its source, and
        // sourceFor fails on ids outside the native and database ranges.
        boolean ready = false;

        if (isRootId(id) || isWordId(id))
        {
            ready = true;
        }

        else
        {
            ready = sourceFor(id).isValid(id);
        }

        return ready;
    }

    // Lists

    public ArrayList<PropertyItem> listTranslations(int wordId) // DefaultOnly
    {
        ArrayList<PropertyItem> ids = dbSource.findFree(wordId);

        return ids;
    }

    public Set<Long> listLinkedIds(int pageId) // DefaultOnly
    {
        Set<Long> ids = dbSource.getNeededIds(pageId);

        return ids;
    }

    public ArrayList<Snapshot> listWords(int layer) // DefaultOnly
    {
        ArrayList<Snapshot> words = dbSource.takePending(layer);

        return words;
    }

    public final long getFirstId()
    {
        return dbSource.getRecordIdColumn();
    }

    public final long getLastId()
    {
        return dbSource.getProgressIdColumn();
    }

    public int saveProperties(ArrayList<PropertyItem> translations) // DefaultOnly
    {
        // An empty list fails the assert before anything is written.
        Asserts.notEmpty(translations);

        return dbSource.saveProperties(translations);
    }

    public int saveRecords(ArrayList<Snapshot> items) // DefaultOnly
    {
        Asserts.notEmpty(items);

        return dbSource.saveRecords(items);
    }
}
