/*
 * Binds one proficiency-level entry into a list row: a bookmark with the level image and caption,
 * a hint line, and a percentage view coloured by level. The constructor looks up the three child
 * views and reads the translation format once. bind then fills them from a DetailedNode each time
 * the row is reused, so it sets every view on each call and no value from an earlier entry can
 * remain.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import android.view.View;
import android.widget.TextView;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.views.PercentageView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class LevelHolder extends ItemViewHolder {
    private final Bookmark bookmark;
    private final TextView hint;
    private final PercentageView progress;
    /**
     * Format string read once per holder. bind passes the hint through it for every level except
     * MY_DICTIONARY.
     */
    private final String translationMask;

    LevelHolder(View itemView) {
        super(itemView);
        bookmark = itemView.findViewById(R.id.level_bookmark);
        hint = itemView.findViewById(R.id.level_hint);
        progress = itemView.findViewById(R.id.level_progress);
        translationMask = getString(R.string.levels_translation_mask);
    }

    public void bind(DetailedNode node) {
        final ProficiencyLevel level = node.getLevel();
        String caption = node.getDisplayName();
        final Language sourceLang = node.getSource();
        // Shortened titles for level names that are too long to fit
        if (sourceLang == Language.POLISH) {
            if (level == ProficiencyLevel.PRE_INTERMEDIATE) {
                caption = "Niższy średnio-zaa...";
            } else if (level == ProficiencyLevel.UPPER_INTERMEDIATE) {
                caption = "Wyższy średniozaa...";
            }
        } else if (sourceLang == Language.GERMAN) {
            if (level == ProficiencyLevel.PRE_INTERMEDIATE) {
                caption = "Anfänger mit Vork...";
            }
        }
        bookmark.setImage(WordsResourceMap.getBookmarkDrawable(level));
        bookmark.setTitle(caption);
        // The hint starts as the node's key string. For course levels it may be replaced by a
        // shortened name chosen by the target language, then wrapped in translationMask.
        // MY_DICTIONARY keeps the raw key string with no formatting.
        String hintText = node.toKeyString();
        if (level != ProficiencyLevel.MY_DICTIONARY) {
            final Language targetLang = node.getTarget();
            // Unlike the caption, these shortenings depend on the target language, and for Polish
            // they also cover INTERMEDIATE.
            if (targetLang == Language.POLISH) {
                if (level == ProficiencyLevel.PRE_INTERMEDIATE) {
                    hintText = "Niższy średnio-zaa...";
                } else if (level == ProficiencyLevel.INTERMEDIATE) {
                    hintText = "Średnio zaawanso...";
                } else if (level == ProficiencyLevel.UPPER_INTERMEDIATE) {
                    hintText = "Wyższy średniozaa...";
                }
            } else if (targetLang == Language.GERMAN) {
                if (level == ProficiencyLevel.PRE_INTERMEDIATE) {
                    hintText = "Anfänger mit Vork...";
                }
            }
            hintText = String.format(translationMask, hintText);
        }
        hint.setText(hintText);

        // averageProgress is scaled by 100 to give a percentage, e.g. 0.4567 becomes 45.67.
        final float percentage = (float) UsefulWords.currentWords()
                .averageProgress(node.getId()) * 100f;
        // One decimal place for small values and for values just short of complete
        float precision;
        // Examples: 5.3 and 98.5 get 0.1 precision. 50, exactly 98, and 99.97 get whole-number
        // precision.
        if (percentage < 10 || (percentage > 98 && percentage < 99.95)) {
            precision = 0.1f;
        } else {
            precision = 1f;
        }
        progress.setValueWithPrecision(percentage, precision);
        progress.setColorRes(WordsResourceMap.getLevelColor(level));
    }
}
