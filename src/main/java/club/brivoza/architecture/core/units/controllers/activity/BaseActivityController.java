/*
 * Package-private base for activity controllers that passes the parent and result callback
 * straight on to Controller.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class BaseActivityController<R> extends Controller<R> {

    BaseActivityController(Controller parent, Callback<R> callback) {
        super(parent, callback);
    }
}
