/*
 * Public singleton entry point that finds a view holder by identifier and forwards listener
 * settings, view lookups and content to it. Each method asserts that the holder exists. It must
 * therefore be called after createActivityHolder and before finishActivity for that identifier.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * The task of this Service to cover Activity life cycle
 * and share actions and content with current view of the App.
 */
public final class PresenterService extends PropertyPresenter {

    public static PresenterService getInstance() { return getInstance(PresenterService.class, 5); }

    public ViewInterface getView(int viewIdentifier) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);

        Asserts.notNull(viewHolder);

        return viewHolder.getView();
    }

    public void setViewStateListener(int viewIdentifier, Callback<Integer> stateListener) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);

        Asserts.notNull(viewHolder);

        viewHolder.setStateListener(stateListener);
    }

    /**
     * Set this before the activity is created, because attaching a view to a holder that has no
     * action listener reports an error.
     */
    public void setUserActionListener(int viewIdentifier, Callback<Action> uiActionListener) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);

        Asserts.notNull(viewHolder);

        viewHolder.setActionListener(uiActionListener);
    }

    public final void displayViewContent(int viewIdentifier, int propertyIdentifier, Object value) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);

        Asserts.notNull(viewHolder, viewIdentifier, propertyIdentifier, value);

        // Content queued while no activity is attached is kept and replayed by redisplayAll when
        // the holder first starts.
        viewHolder.queueContent(propertyIdentifier, value);
    }
}
