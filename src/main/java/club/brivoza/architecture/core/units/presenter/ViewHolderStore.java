/*
 * Stores view holders by integer identifier in a SparseArray, with every access synchronized on
 * that array. Each method refuses -1, because the lifecycle tracker uses it to mean an activity
 * has no identifier.
 */
package club.brivoza.architecture.core.units.presenter;

import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;

abstract class ViewHolderStore extends PresenterBase {
    private final SparseArray<ViewHolder> viewHolders = new SparseArray<>();

    protected ViewHolder addViewHolder(int viewIdentifier) {

        Asserts.nonEqual(-1, viewIdentifier);

        synchronized (viewHolders) {

            // Adding an identifier twice fails this assertion rather than replacing the existing
            // holder.
            Asserts.isTrue(viewHolders.indexOfKey(viewIdentifier) < 0, viewIdentifier, this);

            ViewHolder viewHolder = new ViewHolder();

            viewHolders.put(viewIdentifier, viewHolder);

            return viewHolder;
        }
    }

    protected ViewHolder getViewHolder(int viewIdentifier) {

        Asserts.nonEqual(-1, viewIdentifier);

        synchronized (viewHolders) {
            ViewHolder viewHolder = viewHolders.get(viewIdentifier);
            if (viewHolder != null) return viewHolder;
            else return null;
        }
    }

    protected void removeViewHolder(int viewIdentifier) {

        Asserts.nonEqual(-1, viewIdentifier);

        synchronized (viewHolders) {

            ViewHolder viewHolder = viewHolders.get(viewIdentifier);

            // Removing an absent identifier fails this assertion.
            Asserts.notNull(viewHolder, viewIdentifier, viewHolders);

            viewHolders.remove(viewIdentifier);
        }
    }

}
