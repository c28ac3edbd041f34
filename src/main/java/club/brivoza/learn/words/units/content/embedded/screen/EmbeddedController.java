package club.brivoza.learn.words.units.content.embedded.screen;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.units.content.embedded.base.EmbeddedLanguageUnit;
import club.brivoza.learn.words.units.links.ViewLinks;

/**
 * Base of the levels screen controller. The language title and its picker (2001) come from
 * EmbeddedLanguageUnit; Continue (5) reopens the last dictionary the restore message names.
 */
public abstract class EmbeddedController<T extends EmbeddedActivity> extends EmbeddedLanguageUnit<T> {

    public EmbeddedController(final Controller parent, final Callback<Void> callback) {
        super(parent, callback);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        if (action.getId() == 5) {
            ViewLinks.open(getShared(Navigator.class), 0, getSessionManager().getLastDictionaryId());
        }
    }
}
