/*
 * Keeps an in-memory tree of TreeNode objects, keyed by id in a HashMap, that mirrors the parent
 * links held by the native and database sources, so child lists, counts and iterators are answered
 * without asking the sources again. The constructor fills the tree in a fixed order: the root, one
 * node per proficiency level, native page and alternate ids, and then database ids, which are
 * linked only in a second pass. Write overrides call the superclass first and patch the tree only
 * when it reports success. Bulk saves end in pruneNodes, which drops nodes whose status became
 * nonzero and relinks nodes whose stored parent changed. Map and tree access takes a static lock
 * that all instances share.
 */
package club.brivoza.learn.words.data.content;

import android.annotation.SuppressLint;
import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.tree.TreeNode;
import club.brivoza.learn.words.data.content.tree.iteration.ChildIterator;
import club.brivoza.learn.words.data.content.tree.iteration.DescendantIterator;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.views.DetailedNode;
import club.brivoza.model.Route;
import club.brivoza.records.Snapshot;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map is keyed by boxed long ids, which Android lint would otherwise flag in favour of a
 * sparse array.
 */
@SuppressLint("UseSparseArrays")
abstract class CachedContentRepository extends ContentRepository
{
    /**
     * Static, so every repository instance serialises on the same monitor. Java monitors are
     * reentrant, so helpers such as findNode can lock again while a caller already holds the lock.
     */
    private static final Object          lock = new Object();
    /**
     * Holds every known node, linked or not. A node counts as linked once setParent has been
     * called on it and it sits in its parent's child or extra list.
     */
    private final HashMap<Long, TreeNode> map  = new HashMap<Long, TreeNode>();

    CachedContentRepository(Context context, Language sourceLang, Language targetLang)
    {
        super(context, sourceLang, targetLang);

        // The root is created but never linked, because getParentId gives 0 for it and linkNode
        // attaches only when the parent id is above 0.
        synchronized (lock)
        {
            // Root
            createNode(1000000000000000000L);

            for (ProficiencyLevel level : ProficiencyLevel.ALL_LEVELS)
            {
                // Level ids are linked at once, since getParentId maps every level id to the root,
                // which already exists at this point.
                linkNode(createNode(level.toId()));
            }

            //
            //  [External]
            //

            long[] pageIds = jniSource.loadAll();
            // Each native id is linked right after it is created, so the link is made only if its
            // parent node is already in the map.
            for (long pageId : pageIds)
            {
                linkNode(createNode(pageId));
            }

            long[] extraIds = jniSource.loadAlternate();
            // Alternate ids come after the page ids, so an alternate whose parent is a page id
            // finds that parent node.
            for (long extraId : extraIds)
            {
                linkNode(createNode(extraId));
            }

            //
            //  [Default]
            //

            Long[] ids = dbSource.loadIds();
            // Database ids are only created here; linking waits until every node exists, so the
            // order of loadIds does not matter.
            for (long rowId : ids)
            {
                createNode(rowId);
            }

            // Stored ids are linked only once all nodes exist

            for (long rowId : map.keySet())
            {
                // The pass runs over the whole map but links database ids only. It also checks
                // readiness and a zero status first, because linkNode asserts both. Ids that fail
                // the check stay in the map unlinked.
                if ((isDbId(rowId) || isDbExtraId(rowId)) && isReady(rowId) && (getStatus(rowId) == 0))
                {
                    linkNode(map.get(rowId));
                }
            }
        }
    }

    //
    // Mappings
    //

    private TreeNode createNode(long nodeId)
    {
        // Putting an id that already exists replaces the mapped node, so callers such as
        // saveRecords check findNode before creating one.
        TreeNode node = new TreeNode(nodeId);

        synchronized (lock)
        {
            map.put(nodeId, node);
        }

        return node;
    }

    private TreeNode findNode(long nodeId)
    {
        // Returns null for an id with no node, and every caller checks for null or asserts against
        // it.
        synchronized (lock)
        {
            return map.get(nodeId);
        }
    }

    /**
     * Attaches the node under the parent that the sources report. It does nothing when the parent
     * id is 0, the parent has no node yet, the header is missing, or the header's top layer
     * differs from sourceLang. In those cases the node stays unlinked until pruneNodes or a relink
     * tries again.
     */
    private void linkNode(TreeNode node)
    {
        Asserts.notNull(node);

        long nodeId = node.getId();

        // Callers must pass a ready node with status 0; pruneNodes and the constructor check this
        // before calling.
        Asserts.isTrue(isReady(nodeId),                    node);
        Asserts.equal (getStatus(nodeId), 0L, node);

        synchronized (lock)
        {
            long parentId = super.getParentId(nodeId);

            if (parentId > 0)
            {
                TreeNode parentNode = findNode(parentId);

                if (parentNode != null)
                {
                    Route route = findHeader(getHeaderId(nodeId));

                    if ((route != null) && (route.getTopLayer() == sourceLang))
                    {
                        // kindOf returns 1 for any id that is not of the second kind, so root,
                        // level and first-kind ids go to the child list and second-kind ids go to
                        // the extras.
                        if (kindOf(nodeId) == 1)
                        {
                            node.setParent(parentNode);
                            parentNode.addChild(node);
                        }

                        else
                        {
                            node.setParent(parentNode);
                            parentNode.addExtra(node);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the node from its parent's child or extra list, chosen by isOfFirstKind, and then
     * clears the parent. A node with no parent only has its parent cleared again.
     */
    private void unlinkNode(TreeNode node)
    {
        Asserts.notNull(node);

        synchronized (lock)
        {
            TreeNode parent = node.getParent();

            if (parent != null)
            {
                if (ContentData.isOfFirstKind(node.getId()))
                {
                    parent.removeChild(node);
                }

                else
                {
                    parent.removeExtra(node);
                }
            }

            node.setParent(null);
        }
    }

    /**
     * Removals are collected first and applied after the loop, because removing keys while
     * iterating map.keySet() would throw ConcurrentModificationException.
     */
    private void pruneNodes()
    {
        ArrayList<Long> invalids = new ArrayList<Long>();

        synchronized (lock)
        {
            // Nodes whose source no longer reports them as ready are skipped: they are neither
            // pruned nor relinked.
            for (Long nodeId : map.keySet()) if (isReady(nodeId))
            {
                TreeNode node = findNode(nodeId);
                Asserts.notNull(node);

                // A nonzero status removes the node from the tree and, after the loop, from the
                // map.
                if (getStatus(nodeId) > 0)
                {
                    unlinkNode(node);
                    invalids.add(nodeId);
                }

                else
                {
                    // A parent that changed in storage is picked up by unlinking and then linking
                    // again. linkNode's checks can still leave the node unlinked, for example when
                    // the new parent has no node.
                    long storedParent = super.getParentId(nodeId);

                    if (node.getParentId() != storedParent)
                    {
                        unlinkNode(node);
                        linkNode (node);
                    }
                }
            }

            for (Long invalidId : invalids)
            {
                map.remove(invalidId);
            }
        }
    }

    //
    // Content
    //

    public final DetailedNode findParentEntry(long id)
    {
        // Returns null when the id has no node, the node is unlinked, or loadWordEntry rejects the
        // parent's id.
        synchronized (lock)
        {
            TreeNode node = findNode(id);

            if (node != null)
            {
                TreeNode parentNode = node.getParent();

                if (parentNode != null)
                {
                    return loadWordEntry(parentNode.getId());
                }
            }

            return null;
        }
    }

    /**
     * Reads only the child list, never the extras. Entries are dropped when loadWordEntry returns
     * null or their source language differs from the argument, which shadows the field of the same
     * name. An unknown id yields an empty list rather than null.
     */
    public final ArrayList<DetailedNode> listChildEntries(long id, Language sourceLang)
    {
        synchronized (lock)
        {
            TreeNode root = findNode(id);

            if (root != null)
            {
                ArrayList<TreeNode>     children = root.getChildren();
                ArrayList<DetailedNode> entries  = new ArrayList<DetailedNode>();

                for (TreeNode node : children)
                {
                    DetailedNode item = loadWordEntry(node.getId());

                    if ((item != null) && (item.getSource() == sourceLang))
                    {
                        entries.add(item);
                    }
                }

                return entries;
            }

            return new ArrayList<DetailedNode>();
        }
    }

    /**
     * Same as listChildEntries, but over the extra list and built with loadCard.
     */
    public final ArrayList<Wrapper> listChildCards(long id, Language sourceLang)
    {
        synchronized (lock)
        {
            TreeNode root = findNode(id);

            if (root != null)
            {
                ArrayList<TreeNode> extras  = root.getExtras();
                ArrayList<Wrapper>  entries = new ArrayList<Wrapper>();

                for (TreeNode node : extras)
                {
                    Wrapper item = loadCard(node.getId());

                    if ((item != null) && (item.getSource() == sourceLang))
                    {
                        entries.add(item);
                    }
                }

                return entries;
            }

            return new ArrayList<Wrapper>();
        }
    }

    //
    // Helpers
    //

    public final ArrayList<Wrapper> listAllCards(long headerId)
    {
        // Walks every node that the descendant iterator yields from headerId and keeps the ones
        // loadCard can build. Nodes for which loadCard returns null are skipped silently.
        ArrayList<Wrapper> cards = new ArrayList<Wrapper>();

        synchronized (lock)
        {
            DescendantIterator iterator = nodeIterator(headerId);

            while (iterator.hasNext())
            {
                Wrapper card = loadCard(iterator.take().getId());

                if (card != null)
                {
                    cards.add(card);
                }
            }

            return cards;
        }
    }

    //
    // Counters
    //

    public final int getChildCount(long id)
    {
        // Unknown ids report 0 here and in getDepth and getSiblingCount, so callers cannot tell an
        // unknown id from an empty node.
        synchronized (lock)
        {
            TreeNode node = findNode(id);

            if (node != null)
            {
                return node.getCount();
            }

            return 0;
        }
    }

    public final int getDepth(long id)
    {
        synchronized (lock)
        {
            TreeNode node = findNode(id);

            if (node != null)
            {
                return node.getChildCount();
            }

            return 0;
        }
    }

    public final int getSiblingCount(long id)
    {
        synchronized (lock)
        {
            TreeNode node = findNode(id);

            if (node != null)
            {
                return node.getExtraCount();
            }

            return 0;
        }
    }

    /**
     * An unknown id reports true, so it is treated like a leaf.
     */
    public final boolean isNodeFinished(long id)
    {
        synchronized (lock)
        {
            TreeNode node = findNode(id);

            if (node != null)
            {
                return node.isLeaf();
            }

            return true;
        }
    }

    //
    // Iterators
    //

    public final ChildIterator childIterator(long id)
    {
        // When the id has no node, findNode's null is passed on as the iterator's start; the same
        // holds for nodeIterator.
        synchronized (lock)
        {
            TreeNode start = findNode(id);
            return new ChildIterator(start);
        }
    }

    public final DescendantIterator nodeIterator(long id)
    {
        synchronized (lock)
        {
            TreeNode start = findNode(id);
            return new DescendantIterator(start);
        }
    }

    //
    // Overrides
    //

    @Override
    public DetailedNode createWordEntry(long linkId, Language sourceLang, String sourceText, Language targetLang, String targetText)
    {
        // The entry is stored by the superclass before a node exists. linkNode then asserts that
        // the new id is ready and has status 0.
        DetailedNode node = super.createWordEntry(linkId, sourceLang, sourceText, targetLang, targetText);

        synchronized (lock)
        {
            linkNode(createNode(node.getId()));

            return node;
        }
    }

    @Override
    public Wrapper createCard(long otherId, Language sourceLang, String sourceText, Language targetLang, String targetText)
    {
        Wrapper card = super.createCard(otherId, sourceLang, sourceText, targetLang, targetText);

        synchronized (lock)
        {
            linkNode(createNode(card.getId()));

            return card;
        }
    }

    @Override
    public boolean linkWords(long childId, long parentId)
    {
        // The tree is touched only when the stored link succeeded. Unlinking and then relinking
        // makes linkNode read the new parent id from storage.
        boolean result = super.linkWords(childId, parentId);

        if (result) synchronized (lock)
        {
            TreeNode childNode = findNode(childId);
            Asserts.notNull(childNode);

            unlinkNode(childNode);
            linkNode  (childNode);
        }

        return result;
    }

    @Override
    public boolean linkCards(long childId, long parentId)
    {
        boolean result = super.linkCards(childId, parentId);

        if (result) synchronized (lock)
        {
            TreeNode childNode = findNode(childId);
            Asserts.notNull(childNode);

            unlinkNode(childNode);
            linkNode  (childNode);
        }

        return result;
    }

    @Override
    public boolean deleteWord(long linkId)
    {
        // Deletion cascades: every child and extra is deleted through deleteWord or deleteCard
        // before the node itself goes. The lists are copied first because each recursive delete
        // unlinks a child from the list being walked.
        boolean result = super.deleteWord(linkId);

        if (result) synchronized (lock)
        {
            ArrayList<TreeNode> children = new ArrayList<TreeNode>(findNode(linkId).getChildren());
            children.addAll(findNode(linkId).getExtras());

            for (TreeNode child : children)
            {
                long childId = child.getId();

                if (isOfFirstKind(childId))
                {
                    deleteWord(childId);
                }
                else
                {
                    deleteCard(childId);
                }
            }

            TreeNode node = findNode(linkId);
            Asserts.notNull(node);

            unlinkNode(node);
            map.remove(linkId);
        }

        return result;
    }

    @Override
    public boolean deleteCard(long otherId)
    {
        // Removes only this node from the tree and the map after the stored delete succeeds.
        boolean result = super.deleteCard(otherId);

        if (result) synchronized (lock)
        {
            TreeNode node = findNode(otherId);
            Asserts.notNull(node);

            unlinkNode(node);
            map.remove(otherId);
        }

        return result;
    }

    @Override
    public int saveRecords(ArrayList<Snapshot> items)
    {
        // Records saved for ids without a node get a fresh, unlinked node. pruneNodes then
        // compares each ready node's parent with the stored one and relinks on a mismatch.
        // findNode and createNode each lock separately here, not as one block.
        int result = super.saveRecords(items);

        for (Snapshot item : items) // register ids that have no node yet
        {
            long id = item.getId();

            if (findNode(id) == null)
            {
                createNode(id);
            }
        }

        pruneNodes();

        return result;
    }

    @Override
    public int saveProperties(ArrayList<PropertyItem> translations)
    {
        int result = super.saveProperties(translations);

        // Saved properties can change statuses or parents, so the tree is pruned and relinked
        // afterwards.
        pruneNodes();

        return result;
    }

    @Override
    public int saveHeaders(ArrayList<Route> headers)
    {
        int result = super.saveHeaders(headers);

        // Nodes whose header arrives only now were left unlinked, so they are linked here.
        pruneNodes();

        return result;
    }
}
