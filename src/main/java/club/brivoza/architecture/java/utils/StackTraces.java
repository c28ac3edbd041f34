/*
 * Finds the stack frame that called into a given class. getCaller takes the current thread's
 * stack, and removeHeader cuts away every frame up to and including the outermost frame of that
 * class; the first frame left is the caller.
 */
package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.android.system.Threads;

public class StackTraces {

    public static StackTraceElement[] getCurrent() {
        Thread current = Threads.getCurrentThread();
        return current.getStackTrace();
    }

    public static StackTraceElement getCaller(Class callee) {
        StackTraceElement[] stack = StackTraces.getCurrent();
        stack = StackTraces.removeHeader(stack, callee);
        return stack.length > 0 ? stack[0] : null;
    }

    public static StackTraceElement[] removeHeader(
            StackTraceElement[] stack,
            Class calleeStop) {
        Asserts.notNull(stack);
        Asserts.notNull(calleeStop);

        String stopName = calleeStop.getCanonicalName();
        int size = stack.length;
        // Scanning from the bottom finds the outermost frame of calleeStop, matched by canonical
        // name; for a stack like [..., Asserts.check, Asserts.isTrue, Foo.run, main] with Asserts
        // it returns [Foo.run, main]. With no match the whole stack comes back unchanged.
        for (int i = size - 1; i >= 0; i--) {
            StackTraceElement item = stack[i];
            if (stopName.equals(item.getClassName())) {
                int pos = i + 1;
                StackTraceElement[] result = new StackTraceElement[size - pos];
                if (result.length > 0) Arrays.copy(stack, pos, result, 0, result.length);
                return result;
            }
        }

        return stack;
    }
}
