/*
 * Public entry point for activity controllers; it adds nothing of its own but gives subclasses the
 * whole chain of presenter-backed activity handling, content display and property reading.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class ActivityController<T extends ViewInterface, R>
        extends PropertyActivityController<T, R> {

    public ActivityController(Controller parent, Callback<R> callback) {
        super(parent, callback);
    }

}
