/*
 * Base for controllers with result type R that gives them shortcuts to the shared AppSettings. The
 * primary store is its target language and the secondary store is its source language, both read
 * anew from AppSettings.shared() on each call, so no settings reference is cached here.
 */
package club.brivoza.learn.words.units.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.settings.AppSettings;

/**
 * Pre-defined controller class that has access to common resources
 */

public abstract class BaseScreenController<R> extends Controller<R> {
    public BaseScreenController(final Controller parent, final Callback<R> callback) {
        super(parent, callback);
    }

    protected final AppSettings getSessionManager() {
        return AppSettings.shared();
    }

    protected final Language getPrimaryStore() {
        return getSessionManager().getTargetLanguage();
    }

    protected final Language getSecondaryStore() {
        return getSessionManager().getSourceLanguage();
    }
}
