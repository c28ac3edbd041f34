/*
 * Thin layer that forwards progress, history, answer links and per-level values to dbSource.
 * findNode combines three getLevelValue calls into one score that AverageContent uses for tree
 * averages. saveProgress and saveLinks are overridable, and NotifyingContent overrides them to
 * announce changes.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.records.ScoreEntry;
import club.brivoza.model.action.TestStat;

import java.util.ArrayList;

abstract class WordContentBase extends CachedContentRepository {
    WordContentBase(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);
    }

    /**
     * Delegates to getOrCreateProgress, whereas getHistory below uses findProgress.
     */
    public TestStat getProgress(long hash, int level) {
        return dbSource.getOrCreateProgress(hash, level);
    }

    public TestStat getHistory(long hash, int level) {
        return dbSource.findProgress(hash, level);
    }

    public ScoreEntry getAnswer(long id, int index) {
        return dbSource.getLink(id, index);
    }

    // Mean of the values of levels 1 to 3.
    public final double findNode(long id) {
        // For example, level values 0.9, 0.6 and 0.0 give 1.5 / 3 = 0.5; each level carries equal
        // weight.
        double v0 = getLevelValue(id, 1);
        double v1 = getLevelValue(id, 2);
        double v2 = getLevelValue(id, 3);

        return (v0 + v1 + v2) / 3;
    }

    public final double getLevelValue(long card, int level) {
        return dbSource.getLevel(card, level);
    }

    public void saveProgress(TestStat stat) {
        dbSource.saveProgress(stat);
    }

    public int saveLinks(ArrayList<ScoreEntry> list) {
        return dbSource.saveLinks(list);
    }

    public final long getLinkId() {
        return dbSource.getLinkIdColumn();
    }

    public ArrayList<ScoreEntry> getPending(int limit) {
        return dbSource.getPendingLinks(limit);
    }
}
