/*
 * Binds ContextMenuItem entries to rows of an inflated menu item layout that shows an icon and a
 * title. The generic ItemAdapter hooks delegate to typed methods that create and fill ItemHolder
 * instances, so subclass-level code works with ItemHolder rather than ItemViewHolder.
 */
package club.brivoza.learn.words.units.base.popup.context_menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class ContextMenuAdapter extends ItemAdapter {

    @Override
    public void bindItem(final Context context, final ItemViewHolder view, final int position) {
        // The cast holds because createItemViewHolder returns an ItemHolder in every case.
        bindItemHolder(context, (ItemHolder) view, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(final Context context, final ViewGroup parent, final int type) {
        return createItemHolder(context, parent, type);
    }

    //////////////////////////////////////////////////////////////////////////

    public ItemHolder createItemHolder(final Context context, final ViewGroup parent, final int type) {
        final View view = Inflaters.inflate(context, R.layout.view_ui_menu_item, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(final Context ctx, final ItemHolder holder, final int position) {
        // Every entry in the adapter's list must be a ContextMenuItem, or this cast fails.
        final ContextMenuItem item = (ContextMenuItem) getItem(position);

        // iconRes is used as a drawable resource id and label as a string resource id, through the
        // int overloads of these setters.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.label);
    }

    class ItemHolder extends ItemViewHolder {

        ImageView icon;
        TextView title;

        ItemHolder(final View view) {
            super(view);
            // Views are looked up once per holder, so binding only sets values.
            icon = view.findViewById(R.id.menu_icon);
            title = view.findViewById(R.id.menu_title);
        }
    }
}
