/*
 * Wraps the mutating operations inherited from the content layer so that one static Trigger fires
 * after the inherited call returns. Listeners are therefore notified only after the work is done.
 * Creates, deletes and saveProgress fire every time. Updates and links fire only when the
 * inherited call returns true, and batch saves only when it returns a positive count. Because the
 * trigger is static, every instance and every listener shares it.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.core.Language;
import club.brivoza.views.DetailedNode;
import club.brivoza.records.ScoreEntry;
import club.brivoza.records.Snapshot;
import club.brivoza.model.Route;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.model.action.TestStat;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

abstract class NotifyingContent extends AverageContent {
    /**
     * Shared by all instances and always fired with a null payload, so listeners learn that
     * something changed but not what.
     */
    public static final Trigger<Void> changed = new Trigger<>(2);

    NotifyingContent(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);
    }

    @Override
    public DetailedNode createWordEntry(long root, Language lang1, String text1, Language lang2, String text2) {
        DetailedNode entry = super.createWordEntry(root, lang1, text1, lang2, text2);
        changed.fire(null);
        return entry;
    }

    @Override
    public Wrapper createCard(long root, Language lang1, String text1, Language lang2, String text2) {
        Wrapper item = super.createCard(root, lang1, text1, lang2, text2);
        changed.fire(null);
        return item;
    }

    @Override
    public boolean updateWord(long eid, String text) {
        // This local shadows the static field of the same name, so firing needs the
        // class-qualified NotifyingContent.changed.
        boolean changed = super.updateWord(eid, text);
        if (changed) {
            NotifyingContent.changed.fire(null);
        }
        return changed;
    }

    @Override
    public boolean updateCard(long eid, String added, String removed) {
        boolean changed = super.updateCard(eid, added, removed);
        if (changed) {
            NotifyingContent.changed.fire(null);
        }
        return changed;
    }

    @Override
    public boolean linkWords(long id1, long id2) {
        boolean changed = super.linkWords(id1, id2);
        if (changed) {
            NotifyingContent.changed.fire(null);
        }
        return changed;
    }

    @Override
    public boolean linkCards(long id1, long id2) {
        boolean changed = super.linkCards(id1, id2);
        if (changed) {
            NotifyingContent.changed.fire(null);
        }
        return changed;
    }

    @Override
    public boolean deleteWord(long id) {
        // Fires even when the inherited delete returns false.
        boolean changed = super.deleteWord(id);
        NotifyingContent.changed.fire(null);
        return changed;
    }

    @Override
    public boolean deleteCard(long id) {
        boolean changed = super.deleteCard(id);
        NotifyingContent.changed.fire(null);
        return changed;
    }

    @Override
    public void saveProgress(TestStat stat) {
        // The inherited call returns nothing, so the trigger fires every time.
        super.saveProgress(stat);
        changed.fire(null);
    }

    @Override
    public int saveRecords(ArrayList<Snapshot> list) {
        // A batch that updates no rows (count 0) stays silent.
        int count = super.saveRecords(list);
        if (count > 0) {
            changed.fire(null);
        }
        return count;
    }

    @Override
    public int saveLinks(ArrayList<ScoreEntry> list) {
        int count = super.saveLinks(list);
        if (count > 0) {
            changed.fire(null);
        }
        return count;
    }

    @Override
    public int saveProperties(ArrayList<PropertyItem> list) {
        int count = super.saveProperties(list);
        if (count > 0) {
            changed.fire(null);
        }
        return count;
    }

    @Override
    public int saveHeaders(ArrayList<Route> list) {
        int count = super.saveHeaders(list);
        if (count > 0) {
            changed.fire(null);
        }
        return count;
    }
}
