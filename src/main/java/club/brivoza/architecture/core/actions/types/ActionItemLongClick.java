/*
 * A long click on a list item, carrying the action id and the item's index.
 */
package club.brivoza.architecture.core.actions.types;

import club.brivoza.architecture.core.actions.Action;

public class ActionItemLongClick extends Action {

    private final int index;

    public ActionItemLongClick(int id, int index) {
        super(id);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
