/*
 * Renders one sub-dictionary row from a DetailedNode and the current ContentData: a state icon, a
 * trimmed name, an optional key line and a progress gauge.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.views.PercentageView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;

class DictionaryViewHolder extends ItemViewHolder {
    private final ImageView iconBook;
    private final ImageView iconList;
    private final ImageView iconEmpty;
    private final TextView nameText;
    private final TextView translationText;
    private final PercentageView progressView;

    DictionaryViewHolder(View view) {
        super(view);
        iconBook = (ImageView) view.findViewById(R.id.dictionary_book_icon);
        iconList = (ImageView) view.findViewById(R.id.dictionary_list_icon);
        iconEmpty = (ImageView) view.findViewById(R.id.dictionary_empty_icon);

        nameText = (TextView) view.findViewById(R.id.dictionary_name);
        translationText = (TextView) view.findViewById(R.id.dictionary_translation);
        progressView = (PercentageView) view.findViewById(R.id.dictionary_progress);
    }

    /**
     * Exactly one of the three icons stays visible: the empty icon for a finished node, the book
     * icon for a node with depth above 0, and the list icon otherwise.
     */
    public void bindDictionary(DetailedNode dictionary) {
        ContentData contentData = UsefulWords.currentWords();
        long nodeId = dictionary.getId();
        if (contentData.isNodeFinished(nodeId)) {
            iconBook.setVisibility(View.GONE);
            iconList.setVisibility(View.GONE);
            iconEmpty.setVisibility(View.VISIBLE);
        } else if (contentData.getDepth(nodeId) > 0) {
            iconBook.setVisibility(View.VISIBLE);
            iconList.setVisibility(View.GONE);
            iconEmpty.setVisibility(View.GONE);
        } else {
            iconBook.setVisibility(View.GONE);
            iconList.setVisibility(View.VISIBLE);
            iconEmpty.setVisibility(View.GONE);
        }
        ProficiencyLevel type = dictionary.getLevel();

        String name = dictionary.getDisplayName();
        // For names other than MY_DICTIONARY, text from the first '(' onward is cut unless the '('
        // is the first character. 'Travel (A1)' becomes 'Travel ', keeping the trailing space,
        // while '(A1)' stays whole.
        if (type != ProficiencyLevel.MY_DICTIONARY) {
            int i = name.indexOf("(");
            if (i > 0) {
                name = name.substring(0, i);
            }
        }
        nameText.setText(name);
        String key = dictionary.toKeyString();
        if (key != null) {
            String additional = dictionary.getExtraDescription();
            if (additional != null) {
                key = key + " (" + additional + ")";
            }
            // For example, key 'x' with extra text 'y' shows ' / x (y)'; a null key hides this
            // line.
            translationText.setText(" / " + key);
            translationText.setVisibility(View.VISIBLE);
        } else {
            translationText.setVisibility(View.GONE);
        }
        float progress = (float) contentData.averageProgress(nodeId);

        // Progress is scaled by 100, and a scaled value below 0.95 uses precision 0.1 while
        // anything higher uses 1. For example, 0.005 becomes 0.5 at precision 0.1, and 0.2 becomes
        // 20 at precision 1. Zero or negative progress hides the gauge.
        if (progress > 0f) {
            progress = progress * 100;
            float precision = .1f;
            if (progress >= 0.95f) {
                precision = 1f;
            }
            progressView.setValueWithPrecision(progress, precision);
            int color = WordsResourceMap.getLevelColor(type);
            progressView.setColorRes(color);
            progressView.setColorAlpha(0xa0);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }
}
