/*
 * Wraps a reflective Constructor to test argument lists against it, to choose between two
 * overloads and to call it. Any constructor whose last parameter is an array is treated as
 * varargs, with that array's component type recorded. accepts checks an exact-count match, and
 * acceptsAsVararg maps trailing arguments onto the component type. moreSpecific combines both
 * checks with a per-argument ranking in pickMoreSpecific. newInstance either passes the arguments
 * directly or packs the trailing ones into an array of the component type.
 */
package club.brivoza.architecture.java.structures.core;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ClassConstructor<T> {

    private final Constructor<T> constructor;
    private Class<?>[] paramTypes;
    /**
     * Set for any array-typed last parameter, so a plain (String[]) constructor counts as varargs
     * too.
     */
    private boolean varargs;
    private Class<?> varargType;

    public ClassConstructor(Constructor<T> constructor) {
        Asserts.notNull(constructor);
        this.constructor = constructor;
        paramTypes = constructor.getParameterTypes();
        if (paramTypes.length > 0) {
            Class<?> lastParamType = paramTypes[paramTypes.length - 1];
            if (Classes.isArray(lastParamType)) {
                varargs = true;
                varargType = Classes.getComponentType(lastParamType);
            }
        }
    }

    public int getParamsCount() {
        return paramTypes.length;
    }

    /**
     * With vararg set, an index at or past the last parameter maps to the component type: for
     * (int, String[]), indices 1 and 3 give String and index 0 gives int.
     */
    public Class<?> getParamType(int index, boolean vararg) {
        if (vararg && (index >= (getParamsCount() - 1))) {
            Asserts.isTrue(varargs);
            return varargType;
        }
        return paramTypes[index];
    }

    public boolean accepts(Object... args) {
        return accepts(true, args);
    }

    /**
     * The argument count must equal the parameter count; strict is passed through to
     * Classes.isAssignable.
     */
    public boolean accepts(boolean strict, Object... args) {
        Asserts.notNull(args);
        if (getParamsCount() == args.length) {
            for (int i = 0, length = args.length; i < length; i++) {
                if (!Classes.isAssignable(getParamType(i, false), args[i], strict)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean acceptsAsVararg(Object... args) {
        Asserts.notNull(args);
        if (varargs) {
            // The array parameter itself is optional, so only the fixed parameters are required:
            // for (int, String[]), both (1) and (1, "a", "b") pass the count test.
            int requiredArgsCount = getParamsCount() - 1;
            if (args.length >= requiredArgsCount) {
                for (int i = 0; i < args.length; i++) {
                    if (!Classes.isAssignable(getParamType(i, true), args[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static <T> ClassConstructor<T> moreSpecific(ClassConstructor<T> class1, ClassConstructor<T> class2, Object... args) {
        Asserts.notNull(class1);
        Asserts.notNull(class2);
        Asserts.notNull(args);
        // A zero-parameter constructor wins immediately, before any argument is checked.
        if (class1.getParamsCount() == 0) {
            return class1;
        } else if (class2.getParamsCount() == 0) {
            return class2;
        }
        // A non-strict direct match is tried first. If exactly one constructor fits, it wins; if
        // neither fits, the vararg form decides.
        boolean accept1 = class1.accepts(false, args);
        boolean accept2 = class2.accepts(false, args);
        if (accept1 && accept2) {
            return pickMoreSpecific(class1, class2, false, false, args);
        } else if (!accept1 && accept2) {
            return class2;
        } else if (accept1 && !accept2) {
            return class1;
        } else {
            boolean vararg1 = class1.acceptsAsVararg(args);
            boolean vararg2 = class2.acceptsAsVararg(args);
            if (vararg1 && !vararg2) {
                return class1;
            } else if (!vararg1 && vararg2) {
                return class2;
            } else {
                // Reached when both or neither fit as varargs. vararg1 then equals vararg2, so the
                // per-argument comparison is strict and uses the vararg mapping only when both
                // fit.
                return pickMoreSpecific(class1, class2, true, vararg1, args);
            }
        }
    }

    /**
     * For each argument, asks Classes.moreSpecific which parameter type fits that value more
     * narrowly and records the winning constructor. It returns null when the winners disagree
     * across arguments, or when no winner is found for an argument whose two parameter types
     * differ. With no arguments the loop never runs and the result is null.
     */
    private static <T> ClassConstructor<T> pickMoreSpecific(ClassConstructor<T> class1, ClassConstructor<T> class2, boolean strict, boolean vararg, Object... args) {
        Asserts.notNull(class1);
        Asserts.notNull(class2);
        Asserts.notNull(args);
        ClassConstructor<T> result = null;
        for (int i = 0; i < args.length; i++) {
            Class<?> valueClass = args[i] != null ? args[i].getClass() : null;
            Class<?> paramType1 = class1.getParamType(i, vararg);
            Class<?> paramType2 = class2.getParamType(i, vararg);
            Class<?> paramClass = Classes.moreSpecific(paramType1, paramType2, valueClass, strict);
            if (paramClass != null) {
                // Any non-null answer other than paramType1 counts as a win for class2.
                if (paramClass == paramType1) {
                    if (result == class2) {
                        return null;
                    } else {
                        result = class1;
                    }
                } else if (result == class1) {
                    return null;
                } else {
                    result = class2;
                }
            } else if (paramType1 != paramType2) {
                return null;
            }
        }
        return result;
    }

    public T newInstance(Object... args) {
        T result = null;
        try {
            // Allows non-public constructors to be invoked.
            constructor.setAccessible(true);
            int requiredArgsCount = getParamsCount();
            int actualArgsCount = args.length;
            // A zero-parameter constructor is called with no arguments, and anything in args is
            // ignored.
            if (requiredArgsCount == 0) {
                result = constructor.newInstance();
            } else if (accepts(true, args)) {
                result = constructor.newInstance(args);
            } else if (requiredArgsCount == 1) {
                // A single parameter that does not accept args as given receives all of args
                // packed into one array of the component type.
                Object value = Arrays.create(varargType, args);
                result = constructor.newInstance(value);
            } else if (actualArgsCount < requiredArgsCount) {
                // The vararg part is omitted: pass an empty array for it
                Asserts.equal(requiredArgsCount - 1, actualArgsCount);
                // For (int, String[]) called with (5), this yields the arguments (5, empty
                // String[]).
                Object[] local_newArgs = new Object[requiredArgsCount];
                Arrays.copy(args, 0, local_newArgs, 0, actualArgsCount);
                Object value = Arrays.create(varargType, 0);
                local_newArgs[requiredArgsCount - 1] = value;
                result = constructor.newInstance(local_newArgs);
            } else if (actualArgsCount == requiredArgsCount) {
                // The count matches but the strict check failed, so reflection's own argument
                // conversion decides, or it raises IllegalArgumentException.
                result = constructor.newInstance(args);
            } else {
                // Trailing values are packed into one array of the vararg component type
                Object[] local_newArgs = new Object[requiredArgsCount];
                Arrays.copy(args, 0, local_newArgs, 0, requiredArgsCount - 1);
                // For (int, String[]) called with (1, "a", "b"), trailing has length 3 - 2 + 1 =
                // 2, giving the arguments (1, ["a", "b"]).
                Object[] trailing = new Object[actualArgsCount - requiredArgsCount + 1];
                Arrays.copy(args, requiredArgsCount - 1, trailing, 0, trailing.length);
                local_newArgs[requiredArgsCount - 1] = Arrays.create(varargType, trailing);
                result = constructor.newInstance(local_newArgs);
            }
            return result;
        } catch (InvocationTargetException ex) {
            // Reports the exception thrown by the constructor body itself, not the reflective
            // wrapper.
            Asserts.fail(ex.getCause());
        } catch (InstantiationException ex) {
            Asserts.fail(ex);
        } catch (IllegalAccessException ex) {
            Asserts.fail(ex);
        } catch (IllegalArgumentException ex) {
            // Passes the rejected arguments and this wrapper for context.
            Asserts.fail(ex, args, this);
        }
        // Reached only if one of the failure calls above returns normally.
        Asserts.fail(this, args);
        return null;
    }

    @Override
    public String toString() {
        return constructor.toString();
    }
}
