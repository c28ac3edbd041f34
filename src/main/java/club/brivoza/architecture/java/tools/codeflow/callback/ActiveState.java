/*
 * Holds the on/off flag at the base of the callback chain. A state starts active, a copy takes the
 * source's flag, and deactivate clears it. The field is volatile so that a change is seen by other
 * threads.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.core.Classes;

abstract class ActiveState {

    private volatile boolean active;

    ActiveState() {
        this.active = true;
    }

    ActiveState(ActiveState state) {
        this.active = state.active;
    }

    boolean isActive() {
        return active;
    }

    void deactivate() {
        this.active = false;
    }

    @Override
    public String toString() {
        return Classes.getSignature(this) + (active ? ", active" : ", inactive");
    }
}
