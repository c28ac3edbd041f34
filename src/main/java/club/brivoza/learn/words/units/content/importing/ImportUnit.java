/*
 * Base for the import units. It holds the file extensions offered in the file manager and the
 * shared steps that write a parsed group into the word data and then open the result.
 */
package club.brivoza.learn.words.units.content.importing;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.groups.Group;
import club.brivoza.groups.Label;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.links.ViewLinks;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;

class ImportUnit extends BaseScreenController<Void> {

    final static String[] SUPPORTED_EXTENSIONS = {".csv", ".csv2", ".xml", ".mcl", ".zip", ".txt",
            ".brivoza"};

    ImportUnit(Controller parent) {
        super(parent, null);
    }

    /**
     * Recursively copies a parsed Group tree into the word data under dictionaryId. It creates one
     * entry named after request, recurses into each child group with the new entry's id as parent,
     * then adds one card per label with key and value as the two sides. The language pair defaults
     * to the primary and secondary stores. If the request carries both languages and the loaded
     * dictionary's source differs, the request's languages are used and the entry goes under
     * MY_DICTIONARY instead.
     */
    protected final DetailedNode importFromRequest(Group request, long dictionaryId) {
        Asserts.notNull(request);
        Language r = getPrimaryStore();
        Language iL = getSecondaryStore();
        final ContentData data = UsefulWords.currentWords();
        DetailedNode group = data.loadWordEntry(dictionaryId);
        Asserts.notNull(group);
        if (request.source != null && request.target != null && group.getSource() != request.source) {
            r = request.source;
            iL = request.target;
            dictionaryId = ProficiencyLevel.MY_DICTIONARY.toId();
            group = data.loadWordEntry(dictionaryId);
        }
        group = data.createWordEntry(dictionaryId, r, request.name, iL, null);
        for (Group iG : request.children) {
            importFromRequest(iG, group.getId());
        }
        for (Label label : request.items) {
            data.createCard(group.getId(), r, label.key, iL, label.value);
        }
        // These run at the end of every call, so a request with two child groups resets sync,
        // counts a use and sends ImportComplete three times.
        SyncFacade.reset();
        UsageCounters.recordUse("V0V");
        Events.send(new AnalyticsEvents.ImportComplete(r));
        return group;
    }

    /**
     * Opens the given dictionary's view by its id through the shared Navigator.
     */
    protected final void rememberDictionary(DetailedNode dictionary) {
        Navigator navigator = getShared(Navigator.class);
        ViewLinks.open(navigator, 0L, dictionary.getId());
    }
}
