/*
 * Tracks the holder's lifecycle state, which starts at 0, and passes each new value to an optional
 * listener as soon as it is set. A listener set later is not told the current state.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class ViewStateHolder extends ViewRefHolder {
    private int state;
    private Callback<Integer> stateListener;

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;

        if (stateListener != null) stateListener.call(state);
    }

    void setStateListener(Callback<Integer> stateListener) {
        this.stateListener = stateListener;
    }
}
