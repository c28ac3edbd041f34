/*
 * ViewHolder that turns view clicks into callbacks carrying the holder's adapter position, read at
 * click time so it follows moves and removals. Each setter takes one of two routes. Views
 * implementing ClickListenable receive a Callback<View> wrapper that forwards the position and
 * reports the wrapped callback's isActive, while ordinary views get a standard Android listener. A
 * null callback removes the listener, and helpers give subclasses context, strings and dimensions.
 */
package club.brivoza.learn.words.views.system.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.views.system.touch.ClickListenable;

@SuppressWarnings("unused")
public class ItemViewHolder
        extends RecyclerView.ViewHolder
{
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    void setClickCallback(final Callback<Integer> callback) {
        if (itemView instanceof ClickListenable) {
            ClickListenable viewObject = (ClickListenable) itemView;
            if (callback != null) {
                viewObject.setOnClickListener(new Callback<View>(callback) {
                    @Override
                    protected void handle(View param) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // adapter has pending updates, and that value reaches the callback
                        // unchanged.
                        int position = ItemViewHolder.this.getAdapterPosition();
                        callback.call(position);
                    }

                    @Override
                    public boolean isActive() {
                        return callback.isActive();
                    }
                });
            } else {
                viewObject.setOnClickListener(null);
            }
        } else {
            // Because the item view does not implement ClickListenable, this fallback logs an
            // error on every call, and bindHolder makes the call on every bind.
            L.e("Oops, system view", itemView, getContext());
            if (callback != null) {
                itemView.setOnClickListener(view -> invokeCallback(callback, view));
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * The view argument is unused; only the current adapter position is passed on.
     */
    private void invokeCallback(final Callback callback, final View view) {
        int position = getAdapterPosition();
        callback.call(position);
    }

    void setLongClickCallback(final Callback<Integer> callback) {
        if (itemView instanceof ClickListenable) {
            ClickListenable viewObject = (ClickListenable) itemView;
            if (callback != null) {
                viewObject.setOnLongClickListener(new Callback<View>(callback) {
                    @Override
                    protected void handle(View param) {
                        int position = ItemViewHolder.this.getAdapterPosition();
                        callback.call(position);
                    }

                    @Override
                    public boolean isActive() {
                        return callback.isActive();
                    }
                });
            } else {
                viewObject.setOnLongClickListener(null);
            }
        } else {
            L.e("Oops, system view", itemView, getContext());
            if (callback != null) {
                itemView.setOnLongClickListener(view -> invokeLongClickCallback(callback, view));
            } else {
                itemView.setOnLongClickListener(null);
            }
        }
    }

    /**
     * Returning true marks the long click as consumed, so Android does not also deliver a normal
     * click afterwards.
     */
    private boolean invokeLongClickCallback(final Callback callback, final View view) {
        int position = getAdapterPosition();
        callback.call(position);
        return true;
    }

    void setChildClickCallback(int viewId, final Callback<Integer> callback) {
        // A missing id is ignored silently, so a child callback registered for an id absent from
        // this layout does nothing.
        View view = itemView.findViewById(viewId);
        if (view != null) {
            if (view instanceof ClickListenable) {
                ClickListenable viewObject = (ClickListenable) view;
                if (callback != null) {
                    viewObject.setOnClickListener(new Callback<View>(callback) {
                        @Override
                        protected void handle(View param) {
                            int position = ItemViewHolder.this.getAdapterPosition();
                            callback.call(position);
                        }

                        @Override
                        public boolean isActive() {
                            return callback.isActive();
                        }
                    });
                } else {
                    viewObject.setOnClickListener(null);
                }
            } else {
                // Unlike the item-view path, a plain child view gets its listener without an error
                // log.
                if (callback != null) {
                    view.setOnClickListener(view1 -> invokeChildClickCallback(callback, view1));
                } else {
                    view.setOnClickListener(null);
                }
            }
        }
    }

    private void invokeChildClickCallback(final Callback callback, final View view) {
        int position = getAdapterPosition();
        callback.call(position);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected String getString(int resId) {
        if (itemView != null) {
            return getContext().getString(resId);
        } else {
            return null;
        }
    }

    protected String getFormattedString(int resId, final Object... args) {
        if (itemView != null) {
            return getContext().getString(resId, args);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints the stable id, layout position and old position, for example "#-1 pos=3,
        // oldPos=-1" when the adapter supplies no ids.
        return String.format("#%s pos=%s, oldPos=%s", getItemId(), getLayoutPosition(), getOldPosition());
    }

    protected int getDimensionOffset(final int resId) {
        if (itemView != null) {
            // Returns 0 instead of a dimension when there is no item view.
            return Dimens.getOffset(getContext(), resId);
        } else {
            return 0;
        }
    }
}
