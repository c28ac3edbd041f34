package club.brivoza.architecture.java.utils.core;

import club.brivoza.architecture.java.structures.core.ClassConstructor;
import club.brivoza.architecture.java.utils.Asserts;

import java.lang.reflect.Constructor;

public final class Reflection {

    private Reflection() {}

    /**
     * Builds an instance through the declared constructor, public or not, that best takes args.
     * Fails when none takes them or two take them equally well.
     */
    public static <T> T newInstance(Class<T> type, boolean strict, Object... args) {
        Asserts.notNull(type);
        ClassConstructor<T> best = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            //noinspection unchecked
            ClassConstructor<T> candidate = new ClassConstructor<>((Constructor<T>) constructor);
            if (!candidate.accepts(strict, args) && !candidate.acceptsAsVararg(args)) {
                continue;
            }
            if (best == null) {
                best = candidate;
            } else {
                best = ClassConstructor.moreSpecific(best, candidate, args);
                Asserts.notNull(best, "Ambiguous constructors", type, args);
            }
        }
        Asserts.notNull(best, "No constructor", type, args);
        return best.newInstance(args);
    }
}
