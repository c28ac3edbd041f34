/*
 * Routes an incoming DeepLink to the screen it names as soon as the router is constructed. Https
 * links on the app's host with path "/words", and brivoza or wordsapp links with "/view", open the
 * levels screen and then the chain of dictionary screens down to the linked id. "/add" opens the
 * add-dictionary unit with the decoded text, and file or content URIs open the levels screen plus
 * an import of that URI. Each routed case returns; anything else, including a null link or an
 * exception while routing, falls through to opening only the levels screen. The levels and add
 * units get finishCallback, which finishes the router.
 */
package club.brivoza.learn.words.units.links;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.external.add.AddDictionaryUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryScreen;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsController;
import club.brivoza.learn.words.units.content.importing.ImportFromUriUnit;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.ArrayList;

public class LinkRouter extends BaseScreenController<Void>
{
    public LinkRouter(Controller controller, DeepLink link, Callback<Void> callback)
    {
        super(controller, callback);
        if (link != null)
            try
            {
                String scheme = link.getScheme();
                if (scheme != null)
                    switch (link.getScheme())
                    {
                        case "https":
                            // When getAuthority returns null, the exception thrown here is caught
                            // below and logged, and the default levels screen opens.
                            if (link.getAuthority().equals("wordsapp.example"))
                            {
                                String path = link.getPath();
                                if (path != null)
                                    switch (path)
                                    {
                                        case "/words":
                                            openView(link);
                                            return;
                                    }
                            }
                            Log2.reportFormatted("Unexpected", link);
                            break;
                        case "file":
                        case "content":
                            openImport(link);
                            return;
                        // For these schemes the authority is not checked; only the path selects the
                        // route.
                        case "brivoza":
                        case "wordsapp":
                            String path = link.getPath();
                            if (path != null)
                                switch (path)
                                {
                                    case "/view":
                                        openView(link);
                                        return;
                                    case "/add":
                                        openAdd(link);
                                        return;
                                }
                            Log2.reportFormatted("Unexpected", path, link);
                            break;
                        default:
                            Log2.reportFormatted("Unexpected", scheme, link);
                    }
            }
            catch (Throwable e)
            {
                Log2.reportFormatted(link, e);
            }
        // Reached only when no route returned: a null link, an unmatched scheme or path, or a
        // caught exception.
        new LevelsController(this, finishCallback);
    }

    /**
     * Language settings are applied before any screen is created, so the levels and dictionary
     * screens are built after the link's languages are set.
     */
    private void openView(DeepLink link)
    {
        long contentId = link.getDictionary();
        long sourceId = link.getSource();
        Language target = link.getTarget();
        if (target != null)
            TargetLanguageUnit.setTargetLanguage(target);
        Language aNative = link.getNative();
        if (aNative != null)
            SourceLanguageUnit.setSourceLanguage(aNative);
        new LevelsController(mController, finishCallback);
        if (contentId > 0L)
        {
            ContentData data = UsefulWords.currentWords();
            // Chain of parent ids, outermost first
            ArrayList<Long> ids = new ArrayList<>();
            // Walks up from the linked id through getParentId, inserting each id at the front, and
            // stops at a non-positive id or at the fixed value in the condition. If 42's parent is
            // 7 and 7's parent is 0, the list becomes [7, 42].
            for (long id = contentId;
                    id > 0 && id != 1000000000000000000L;
                    id = data.getParentId(id))
                ids.add(0, id);
            // Screens are created outermost first, ending with the linked dictionary; only that
            // one receives the source id, and its parents get 0.
            for (Long id : ids)
            {
                DictionaryScreen open;
                if (id == contentId)
                {
                    open = new DictionaryScreen(this, id, sourceId);
                    continue;
                }
                open = new DictionaryScreen(this, id, 0L);
            }
        }
    }

    private void openAdd(DeepLink link)
    {
        String text = link.getText();
        new AddDictionaryUnit(this, text, finishCallback);
    }

    private void openImport(DeepLink link)
    {
        // Opens the levels screen first, then starts importing the whole link rebuilt as a Uri.
        new LevelsController(mController, finishCallback);
        new ImportFromUriUnit(this, link.toUri());
    }

    /**
     * Instance initialisers run right after the super call, so this field is set before the
     * constructor body routes the link. Any result reported to it finishes the router with no
     * result.
     */
    private final Callback<Void> finishCallback = new Callback<Void>(this)
    {
        @Override
        protected void handle(Void result)
        {
            LinkRouter.this.finish(null);
        }
    };
}
