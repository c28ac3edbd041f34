/*
 * Shared static triggers: three signal sign-in, sign-out and profile loading with no payload, and
 * two carry speech availability and audio state as Boolean values.
 */
package club.brivoza.learn.words.data.events;

import club.brivoza.architecture.java.tools.codeflow.Trigger;

public final class Triggers {

    public static final Trigger<Void> signedIn = new Trigger<Void>(2);
    public static final Trigger<Void> signedOut = new Trigger<Void>(2);
    public static final Trigger<Void> profileLoaded = new Trigger<Void>(2);

    public static final Trigger<Boolean> speechAvailable = new Trigger<Boolean>(2);
    public static final Trigger<Boolean> audioEnabled = new Trigger<Boolean>(2);
}
