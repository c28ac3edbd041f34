/*
 * Binds one answer choice into a cell of the reading grid. A name containing " (" is split onto
 * two lines, and the version appears as a notes line only when it is non-null. A highlighted cell
 * gets a translucent level colour, and a hidden cell keeps its slot but is not drawn.
 */
package club.brivoza.learn.words.units.content.tests.screens.reading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.model.Reference;

class ReadingAnswerHolder extends ItemViewHolder {
    private final LinearLayout contentLayout;
    private final TextView wordView;
    private final TextView notesView;

    ReadingAnswerHolder(View view) {
        super(view);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.test_item_content);
        this.wordView = (TextView) view.findViewById(R.id.test_item_word);
        this.notesView = (TextView) view.findViewById(R.id.test_item_notes);
    }

    /**
     * Resets every view on each call, because recycled holders keep whatever the previous binding
     * left; the colorIndex is only read when highlighted is true.
     */
    public void bind(Reference choice, boolean hidden, boolean highlighted, int colorIndex) {
        if (!hidden) {
            itemView.setVisibility(View.VISIBLE);

            // Handle long choice text
            String mainNotes = choice.getName();
            // For "cat (animal)" the match is at 3, giving "cat" + "\n" + "(animal)", which drops
            // the space. The check is > 0, so a name that starts with " (" stays unsplit.
            int periodIndex = mainNotes.indexOf(" (");
            if (periodIndex > 0) {
                mainNotes = mainNotes.substring(0, periodIndex) + "\n" + mainNotes.substring(periodIndex + 1);
            }

            wordView.setText(mainNotes);
            String version = choice.getVersion();

            // Show notes only when present
            if (version != null) {
                notesView.setText(version);
                notesView.setVisibility(View.VISIBLE);
            } else {
                notesView.setVisibility(View.GONE);
            }

            if (highlighted) {
                // Level color with reduced alpha
                int baseColor = Colors.get(itemView.getContext(), colorIndex);
                // ANDing with 0x60ffffff keeps the RGB bits and at most alpha 0x60, so an opaque
                // level colour becomes about 38% opaque.
                int finalColor = baseColor & 0x60ffffff;
                contentLayout.setBackgroundColor(finalColor);
            } else {
                // Fully transparent, which clears a tint left on this recycled cell.
                contentLayout.setBackgroundColor(0x00ffffff);
            }
        } else {
            // INVISIBLE rather than GONE, so the two-column grid keeps this cell's space and the
            // other answers do not move.
            itemView.setVisibility(View.INVISIBLE);
        }
    }
}
