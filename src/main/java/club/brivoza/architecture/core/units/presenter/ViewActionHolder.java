/*
 * Keeps one action listener per holder and hands it to whichever view is attached, so setView and
 * setActionListener may be called in either order.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ViewActionHolder extends ViewStateHolder {
    private Callback<Action> actionListener;

    @Override void setView(ViewInterface viewInterface) {
        Asserts.notNull(viewInterface);

        super.setView(viewInterface);

        if (actionListener != null) {
            viewInterface.setActionListener(actionListener);
        } else {
            // A view attached before any listener was set is reported but still kept.
            Debugger.reportError("Unexpected", viewInterface);
        }
    }

    void setActionListener(Callback<Action> actionListener) {

        this.actionListener = actionListener;

        ViewInterface view = getView();

        if (view != null) view.setActionListener(actionListener);
    }
}
