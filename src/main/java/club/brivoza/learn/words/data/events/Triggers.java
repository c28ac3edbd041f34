package club.brivoza.learn.words.data.events;

import club.brivoza.architecture.java.tools.codeflow.Trigger;

/**
 * Process-wide shared triggers. All five are created with the same constructor argument, 2.
 */
public final class Triggers {

    public static final Trigger<Void> voidTriggerA = new Trigger<Void>(2);
    public static final Trigger<Void> voidTriggerB = new Trigger<Void>(2);
    public static final Trigger<Void> voidTriggerC = new Trigger<Void>(2);

    public static final Trigger<Boolean> boolTriggerD = new Trigger<Boolean>(2);
    public static final Trigger<Boolean> boolTriggerE = new Trigger<Boolean>(2);
}
