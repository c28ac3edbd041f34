package club.brivoza.architecture.java.utils.core;

import club.brivoza.architecture.core.views.ViewInterface;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class Classes {

    private Classes() {}

    /**
     * An instanceof check; null is never assignable.
     */
    public static boolean isAssignable(Class type, Object obj) {
        return obj != null && type.isInstance(obj);
    }

    public static boolean isAssignable(Class type, Class subType) {
        return type.isAssignableFrom(subType);
    }

    /**
     * Whether value can be passed for a parameter of type param. A primitive parameter takes its
     * boxed value, and when not strict also a boxed value it widens from. Null fits any reference
     * type.
     */
    public static boolean isAssignable(Class param, Object value, boolean strict) {
        if (value == null) {
            return !param.isPrimitive();
        }
        if (param.isPrimitive()) {
            Class valueType = value.getClass();
            if (box(param) == valueType) {
                return true;
            }
            return !strict && widens(valueType, param);
        }
        return param.isInstance(value);
    }

    /**
     * Returns the parameter type that better fits valueClass: the one matching it exactly, else the
     * subtype of the other. Null when neither is preferred.
     */
    public static Class moreSpecific(Class p1, Class p2, Class valueClass, boolean strict) {
        if (p1 == p2) {
            return null;
        }
        if (valueClass != null) {
            boolean exact1 = box(p1) == valueClass;
            boolean exact2 = box(p2) == valueClass;
            if (exact1 != exact2) {
                return exact1 ? p1 : p2;
            }
        }
        if (!strict && p1.isPrimitive() && p2.isPrimitive()) {
            return widens(box(p1), p2) ? p1 : (widens(box(p2), p1) ? p2 : null);
        }
        if (p2.isAssignableFrom(p1)) {
            return p1;
        } else if (p1.isAssignableFrom(p2)) {
            return p2;
        }
        return null;
    }

    public static boolean isArray(Class type) {
        return type.isArray();
    }

    public static Class getComponentType(Class type) {
        return type.getComponentType();
    }

    public static boolean isStatic(Class type) {
        return Modifier.isStatic(type.getModifiers());
    }

    /**
     * The class name without its package, e.g. "Outer$1"; a Class gives its own name.
     */
    public static String getSimpleName(Object obj) {
        Class type = (obj instanceof Class) ? (Class) obj : obj.getClass();
        String name = type.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String getSignature(Object obj) {
        return getSimpleName(obj) + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * The first type argument up the superclass chain that is a view class.
     */
    public static Class getGenericType(Object obj) {
        for (Class type = obj.getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewInterface.class.isAssignableFrom((Class) argument)) {
                        return (Class) argument;
                    }
                }
            }
        }
        return null;
    }

    private static Class box(Class type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return type;
    }

    /**
     * Java's widening primitive conversions, from a boxed type to a primitive one.
     */
    private static boolean widens(Class boxed, Class primitive) {
        String targets;
        if (boxed == Byte.class) targets = "short int long float double";
        else if (boxed == Short.class || boxed == Character.class) targets = "int long float double";
        else if (boxed == Integer.class) targets = "long float double";
        else if (boxed == Long.class) targets = "float double";
        else if (boxed == Float.class) targets = "double";
        else return false;
        return targets.contains(primitive.getName());
    }
}
