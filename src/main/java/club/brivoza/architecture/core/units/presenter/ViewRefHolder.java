/*
 * Holds the attached view only through a weak reference, so the holder does not keep a finished
 * activity in memory. getView returns null before setView is called or once the view has been
 * collected.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.ref.WeakReference;

abstract class ViewRefHolder {
    private WeakReference<ViewInterface> viewRef;

    void setView(ViewInterface viewInterface)  {
        Asserts.notNull(viewInterface);

        viewRef = new WeakReference<>(viewInterface);
    }

    ViewInterface getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override public String toString() {
        return Classes.getSignature(this) + ", " + getView();
    }
}
