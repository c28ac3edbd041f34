/*
 * Immutable menu entry: an id returned on click, plus icon and label resource ids for its row.
 */
package club.brivoza.learn.words.units.base.popup.context_menu;

public class ContextMenuItem {

    public final int id;
    public final int iconRes;
    public final int label;

    public ContextMenuItem(final int id, final int iconRes, final int label) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
    }
}
