/*
 * Averages stored per-level scores over a set of tree nodes or over a list of wrapped entries.
 * Each tree node id is first mapped through getHeaderId. A positive header id is scored, either as
 * the mean of three levels through findNode or as one level through getLevelValue. Any other
 * header id scores 0.0 but is still counted. Each average returns 0.0 instead of dividing when
 * nothing was visited.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.records.ScoreEntry;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.data.content.tree.TreeNode;
import club.brivoza.learn.words.data.content.tree.iteration.DescendantIterator;

import java.util.ArrayList;

abstract class AverageContent extends WordContentBase {
    AverageContent(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);
    }

    /**
     * Walks the nodes returned by nodeIterator(root) and averages their scores, counting nodes
     * without a header as zero. For example, scores of 0.6 and 0.3 plus one headerless node give
     * 0.9 / 3 = 0.3.
     */
    public double averageProgress(long root) {
        double sum = 0;
        int count = 0;

        DescendantIterator iter = nodeIterator(root);
        while (iter.hasNext()) {
            TreeNode node = iter.take();
            long id = node.getId();
            double avg = averageForId(id);
            sum = sum + avg;
            count = count + 1;
        }

        // Guards the division; an empty traversal yields 0.0.
        if (count > 0) {
            return sum / count;
        }

        return 0.0;
    }

    /**
     * Same walk as averageProgress, but each node contributes a single level's value instead of
     * the three-level mean.
     */
    public double averageLevel(long root, int level) {
        double sum = 0;
        int count = 0;

        DescendantIterator iter = nodeIterator(root);
        while (iter.hasNext()) {
            TreeNode node = iter.take();
            long id = node.getId();
            double avg = levelValueFor(id, level);
            sum = sum + avg;
            count = count + 1;
        }

        if (count > 0) {
            return sum / count;
        }

        return 0.0;
    }

    /**
     * A header id of zero or below means the node has no stored score, so it reads as 0.0.
     */
    public final double averageForId(long id) {
        long hash = getHeaderId(id);
        if (hash > 0L) {
            return findNode(hash);
        }
        return 0.0;
    }

    public final double levelValueFor(long id, int level) {
        long hash = getHeaderId(id);
        if (hash > 0L) {
            return getLevelValue(hash, level);
        }
        return 0.0;
    }

    /**
     * Unlike the tree averages, null entries are skipped and not counted, and getContentId goes
     * straight to getLevelValue with no header lookup. For example, values 0.5, null and 1.0 give
     * 1.5 / 2 = 0.75.
     */
    public double averageOfList(ArrayList<Wrapper> entries, int level) {
        Asserts.notNull(entries);
        double sum = 0;
        int count = 0;

        for (Wrapper entry : entries) {
            if (entry == null) {
                continue;
            }

            double val = getLevelValue(entry.getContentId(), level);
            sum = sum + val;
            count = count + 1;
        }

        if (count > 0) {
            return sum / count;
        }

        return 0.0;
    }

    /**
     * Returns up to limit pending score entries straight from dbSource.
     */
    @Override
    public ArrayList<ScoreEntry> getPending(int limit) {
        return dbSource.getPendingLinks(limit);
    }
}
