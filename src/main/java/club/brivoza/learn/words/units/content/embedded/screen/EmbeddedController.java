package club.brivoza.learn.words.units.content.embedded.screen;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.content.embedded.base.EmbeddedLanguageUnit;

/**
 * Base of the levels screen controller. The language title and its picker (2001) come from
 * EmbeddedLanguageUnit.
 */
public abstract class EmbeddedController<T extends EmbeddedActivity> extends EmbeddedLanguageUnit<T> {

    public EmbeddedController(final Controller parent, final Callback<Void> callback) {
        super(parent, callback);
    }
}
