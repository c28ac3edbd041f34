/*
 * Adds display, which hands an entity type and data to the presenter for this controller's
 * activity. The activity is identified by the holder id from PresenterActivityController.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class DisplayActivityController<T extends ViewInterface, R> extends PresenterActivityController<T, R> {

    DisplayActivityController(Controller parent, Callback<R> callback) {
        super(parent, callback);
    }

    /**
     * entityType and data are passed through without checks; how they are shown is up to the
     * presenter.
     */
    protected void display(int entityType, Object data){
        getPresenter().displayViewContent(getActivityId(), entityType, data);
    }

}
