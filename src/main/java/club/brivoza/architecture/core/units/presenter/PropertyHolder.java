/*
 * Reads a named property from the holder's view. It returns null when no view is attached or the
 * weak reference has been cleared.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;

abstract class PropertyHolder extends ContentDisplayHolder {

    final Object getViewProperty(String propertyName) {
        ViewInterface viewInterface = getView();
        if(viewInterface != null) {
            return viewInterface.getProperty(propertyName);
        }

        return null;
    }
}
