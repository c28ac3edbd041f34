package club.brivoza.architecture.core.units;

import club.brivoza.architecture.core.units.unit.Unit;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * A node of the controller tree. mController is this controller, for handing on as the parent from
 * inside anonymous callbacks.
 */
public abstract class Controller<R> extends Unit<R> {

    protected final Controller mController = this;

    public Controller(Controller parent, Callback<R> callback) {
        super(parent);
        setOnResultCallback(callback);
    }
}
