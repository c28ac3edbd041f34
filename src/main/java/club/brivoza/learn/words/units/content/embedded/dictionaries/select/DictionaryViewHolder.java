/*
 * Renders one dictionary row: indentation by depth, one of three icons, the title and the select
 * button. A depth-0 row gets no indentation, no icon and the select button. The new-dictionary id
 * gets the new icon, a fixed string and no select button. Any other row shows the empty icon when
 * isNodeFinished is true for its id, and the normal icon otherwise. Every branch sets each view's
 * visibility, because a recycled holder keeps whatever the previous row set.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class DictionaryViewHolder extends ItemViewHolder {

    private ImageView normalIcon;
    private ImageView newIcon;
    private ImageView emptyIcon;
    private TextView nameView;
    private CustButton selectButton;

    DictionaryViewHolder(final View view) {
        super(view);

        this.normalIcon = (ImageView) view.findViewById(R.id.dictionary_select_normal_icon);
        this.newIcon = (ImageView) view.findViewById(R.id.dictionary_select_new_icon);
        this.emptyIcon = (ImageView) view.findViewById(R.id.dictionary_select_empty_icon);

        this.nameView = (TextView) view.findViewById(R.id.dictionary_select_name);
        this.selectButton = (CustButton) view.findViewById(R.id.dictionary_select_button);
    }

    public void bind(final DictionaryNode data) {
        if (data.getDepth() == 0) {
            itemView.setPadding(0, 0, 0, 0);

            normalIcon.setVisibility(View.GONE);
            newIcon.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);

            nameView.setText(data.getTitle());

            selectButton.setVisibility(true);
        } else {
            // The indent is one list_item_icon dimension per level beyond the first. Depth 1 gets
            // none and depth 3 gets two icon widths.
            final int padding = getDimensionOffset(R.dimen.list_item_icon) * (data.getDepth() - 1);
            itemView.setPadding(padding, 0, 0, 0);

            // 1200000000000000000L is the id of the "new dictionary" row
            if (data.getId() == 1200000000000000000L) {
                normalIcon.setVisibility(View.GONE);
                newIcon.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);

                nameView.setText(R.string.dictionary_select_new);

                selectButton.setVisibility(false);
            } else {
                // The icon choice depends on the current words' state for this node id, so
                // rebinding a row can change the icon it shows.
                if (UsefulWords.currentWords().isNodeFinished(data.getId())) {
                    normalIcon.setVisibility(View.GONE);
                    newIcon.setVisibility(View.GONE);
                    emptyIcon.setVisibility(View.VISIBLE);
                } else {
                    normalIcon.setVisibility(View.VISIBLE);
                    newIcon.setVisibility(View.GONE);
                    emptyIcon.setVisibility(View.GONE);
                }

                nameView.setText(data.getTitle());

                selectButton.setVisibility(true);
            }
        }
    }
}
