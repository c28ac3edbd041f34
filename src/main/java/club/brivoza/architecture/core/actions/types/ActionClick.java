/*
 * A plain click action that carries only its id.
 */
package club.brivoza.architecture.core.actions.types;

import club.brivoza.architecture.core.actions.Action;

public class ActionClick extends Action {

    public ActionClick(int id) {
        super(id);
    }
}
