/*
 * Row view for one dictionary in the preview list. It hides the progress indicator once, at
 * creation; each bind then shows exactly one of three icons plus the name.
 */
package club.brivoza.learn.words.units.content.importing.preview.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.brivoza.groups.Group;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.PercentageView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class DictionaryHolder extends ItemViewHolder {

    private ImageView bookIcon;
    private ImageView listIcon;
    private ImageView emptyIcon;
    private TextView nameView;

    DictionaryHolder(View itemView) {
        super(itemView);
        bookIcon = itemView.findViewById(R.id.dictionary_book_icon);
        listIcon = itemView.findViewById(R.id.dictionary_list_icon);
        emptyIcon = itemView.findViewById(R.id.dictionary_empty_icon);
        nameView = itemView.findViewById(R.id.dictionary_name);

        // Hidden only here; bind never shows it again, so a reused row stays without it.
        final PercentageView progressView = itemView.findViewById(R.id.dictionary_progress);
        progressView.setVisibility(View.GONE);
    }

    public void bind(final Group dictionary) {
        // Icon choice: no children and no items gives the empty icon. Any children give the book
        // icon, even when items exist too (2 children and 5 items shows the book). Only items (0
        // children, 5 items) give the list icon. Every branch sets all three visibilities, so a
        // recycled row never keeps an icon from its previous dictionary.
        if (dictionary.children.size() == 0 && dictionary.items.size() == 0) {
            bookIcon.setVisibility(View.GONE);
            listIcon.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
        } else if (dictionary.children.size() > 0) {
            bookIcon.setVisibility(View.VISIBLE);
            listIcon.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
        } else {
            bookIcon.setVisibility(View.GONE);
            listIcon.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
        }

        nameView.setText(dictionary.name);
    }
}
