/*
 * Opens the view of a stored word entry by building a wordsapp "/view" DeepLink for it and handing
 * that link to the navigator. The link carries the entry's languages, the dictionary id and, when
 * positive, the source id.
 */
package club.brivoza.learn.words.units.links;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.useful.UsefulWords;

public final class ViewLinks
{
    public static void open(Navigator navigator, long sourceId, long contentId)
    {
        Asserts.notNull(navigator);
        Asserts.isTrue(contentId > 0L, contentId);
        ContentData data = UsefulWords.currentWords();
        DetailedNode node = data.loadWordEntry(contentId);
        // The entry's source language goes into the link's target and its target language into
        // native; a missing entry is only logged, and nothing is navigated.
        if (node != null)
        {
            Language target = node.getSource();
            Language aNative = node.getTarget();
            DeepLink link = new DeepLink();
            link.setScheme("wordsapp");
            link.setAuthority("learn.wordsapp.example");
            link.setPath("/view");
            link.setTarget(target);
            link.setNative(aNative);
            // A non-positive source id is left out of the link, so getSource on it reads 0.
            if (sourceId > 0L)
                link.setSource(sourceId);
            link.setDictionary(contentId);
            navigator.navigate(link);
        }
        else
            Log2.reportFormatted("Unexpected", sourceId);
    }
}
