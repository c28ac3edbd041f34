/*
 * Ties a controller to an activity run by PresenterService. The constructor obtains an activity
 * holder id and registers listeners for view-state changes and user actions. It then starts the
 * activity for the view class that Classes.getGenericType returns for this object. View-state
 * callbacks record the state and, at state 1, share the Activity. onFinish unregisters both
 * listeners, then asks the presenter to finish the activity.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import android.app.Activity;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.presenter.PresenterService;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

abstract class PresenterActivityController<T extends ViewInterface, R> extends BaseActivityController<R> {

    private final Callback<Integer> viewStateCallback = new Callback<Integer>(this){

        @Override
        protected void handle(Integer state) {
            handleViewState(state);
        }

        protected void handleViewState(Integer state){
            // States outside 1 to 6 fail these asserts. 0 is only the initial value, before any
            // callback arrives.
            Asserts.isTrue(state >= 1);
            Asserts.isTrue(state <= 6);
            viewState = state;
            // At state 1 the Activity for this holder is fetched from the presenter and shared
            // with this controller.
            if (state == 1){
                Activity activity = (Activity)getPresenter().getView(activityHolder);
                share(activity);
            }
            onViewStateChanged(state);
        }

    };

    private final Callback<Action> userActionCallback = new Callback<Action>(this){

        @Override
        protected void handle(Action action) {
            handleUserAction(action);
        }

        protected void handleUserAction(Action action){
            Asserts.notNull(action, this);
            onUserAction(action);
        }

    };

    private final int activityHolder;

    private int viewState = 0;

    PresenterActivityController(Controller parent, Callback<R> callback) {
        super(parent, callback);

        Class viewType = Classes.getGenericType(this);

        PresenterService presenter = getPresenter();

        activityHolder = presenter.createActivityHolder();

        // The listeners are set before the activity is started, so callbacks that the start
        // triggers already have somewhere to go.
        presenter.setViewStateListener(activityHolder, viewStateCallback);
        presenter.setUserActionListener(activityHolder, userActionCallback);

        presenter.startActivity(getContext(), viewType, activityHolder);
    }

    protected void onViewStateChanged(int state){}

    protected void onUserAction(Action action){}

    @Override
    protected void onFinish() {
        super.onFinish();

        PresenterService presenter = getPresenter();

        // Clearing the listeners before finishActivity stops this finished controller from
        // receiving further callbacks.
        presenter.setViewStateListener(activityHolder, null);
        presenter.setUserActionListener(activityHolder, null);
        presenter.finishActivity(activityHolder);
    }

    PresenterService getPresenter(){
        return PresenterService.getInstance();
    }

    int getActivityId(){
        return activityHolder;
    }

    protected int getViewState() {
        return viewState;
    }
}
