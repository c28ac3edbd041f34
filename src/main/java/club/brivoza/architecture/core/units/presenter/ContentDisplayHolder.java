/*
 * Holds the latest content value for each property of one view and delivers it to that view on the
 * UI thread. queueContent records the value for later replay and also batches it for immediate
 * display. redisplayAll replays every recorded property in the order each was last queued. The
 * three locks are never taken in the reverse of the order displayOrder, contentValues,
 * pendingContent.
 */
package club.brivoza.architecture.core.units.presenter;

import android.util.SparseArray;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Times;

import java.util.ArrayList;

abstract class ContentDisplayHolder extends ViewActionHolder {
    private final SparseArray<Object> contentValues = new SparseArray<>();
    /**
     * Property identifiers, each present at most once, ordered by when each was last queued.
     */
    private final ArrayList<Integer> displayOrder = new ArrayList<>();

    private final SparseArray<Object> pendingContent = new SparseArray<>();

    final void queueContent(int propertyIdentifier, Object value) {
        synchronized (displayOrder) {
            synchronized (contentValues) {
                contentValues.put(propertyIdentifier, value);
                // The cast makes remove match the value rather than an index, which moves a
                // re-queued property to the end: queuing 7, then 3, then 7 again leaves [3, 7].
                displayOrder.remove((Object) propertyIdentifier);
                displayOrder.add(propertyIdentifier);
            }
        }

        synchronized (pendingContent) {
            // Only a call that finds the map empty posts a flush, and only when a view is
            // attached. Other calls just add or replace entries in the map.
            if(pendingContent.size() == 0) {
                pendingContent.put(propertyIdentifier, value);

                if (getView() != null) Threads.runOnUiThread(new Runnable() { @Override public void run() {

                    synchronized (pendingContent) {
                        ViewInterface view = getView();

                        if (view != null) {
                            // SparseArray iterates by ascending key, so a batch is shown in
                            // identifier order rather than queue order. Any display call longer
                            // than 500 ms is reported as an error.
                            for(int index = 0; index < pendingContent.size(); index++) {
                                int identifier = pendingContent.keyAt(index);
                                Object content = pendingContent.get(identifier);
                                long time = Times.current();

                                view.onDisplayContent(identifier, content);

                                long buffer = Times.current() - time;
                                if (buffer > 500L) {
                                    Debugger.reportError("Too long main thread operation",
                                            buffer, identifier, view, content);
                                }
                            }

                            pendingContent.clear();
                        }
                    }
                }});
            } else {
                pendingContent.put(propertyIdentifier, value);
            }
        }
    }

    final void redisplayAll() {
        Threads.runOnUiThread(new Runnable() { @Override public void run() {

            synchronized (displayOrder) {
                synchronized (contentValues) {
                    synchronized (pendingContent) {
                        // Pending values are dropped because contentValues already holds the
                        // latest value of each property, so the full replay below covers them.
                        pendingContent.clear();
                    }

                    ViewInterface view = getView();

                    if (view != null) {
                        for (Integer integer : displayOrder) {
                            int propertyIdentifier = integer;
                            Object content = contentValues.get(propertyIdentifier);
                            long time = Times.current();

                            view.onDisplayContent(propertyIdentifier, content);

                            long buffer = Times.current() - time;
                            if (buffer > 500L) {
                                Debugger.reportError("Too long main thread operation",
                                        buffer, propertyIdentifier, view, content);
                            }
                        }
                    }
                }
            }
        }});
    }
}
