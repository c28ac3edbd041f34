/*
 * Adds property lookup by view identifier. Unlike the service methods, it does not assert on a
 * missing holder; it returns null when there is no holder or no attached view.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;

abstract class PropertyPresenter extends ActivityViewPresenter {

    public final Object getProperty(int viewIdentifier, String propertyName) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);

        if(viewHolder != null) {
            ViewInterface viewInterface = viewHolder.getView();

            if (viewInterface != null) return viewInterface.getProperty(propertyName);
        }

        return null;
    }
}
