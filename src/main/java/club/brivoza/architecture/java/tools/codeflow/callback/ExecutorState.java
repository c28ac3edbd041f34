/*
 * Chooses where a callback's work runs: on the executor given at construction, or on the calling
 * thread when none was given or after deactivation.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.Executor;

abstract class ExecutorState extends ActiveState {

    private Executor executor;

    ExecutorState(Executor executor) {
        this.executor = executor;
    }

    ExecutorState(ExecutorState state) {
        super(state);
        this.executor = state.executor;
    }

    /**
     * With an executor, the runnable is handed over and dispatch may return before it runs;
     * without one it runs to completion before dispatch returns.
     */
    final void dispatch(Runnable runnable) {
        Asserts.notNull(runnable);
        if (executor != null) {
            @SuppressWarnings("ConstantConditions") Executor scopedExecutor = executor;
            scopedExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    void deactivate() {
        super.deactivate();
        // Later dispatches run inline, and the inactive callback no longer holds the executor
        // reference.
        executor = null;
    }
}
