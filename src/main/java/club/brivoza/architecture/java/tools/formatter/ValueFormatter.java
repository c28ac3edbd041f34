/*
 * Turns any value into a readable debug string. describe picks a private constructor by the
 * value's runtime type, testing the branches in order so the first match wins. Each constructor
 * fills the single text field, and containers recurse through describe for their elements. Null
 * becomes "<null>", and any Throwable raised while formatting is caught and returned as a "<param
 * error: …>" text instead of propagating.
 */
package club.brivoza.architecture.java.tools.formatter;

import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.io.File;
import java.util.Locale;
import java.util.Map;

class ValueFormatter {

    /**
     * Set once by exactly one constructor; toString asserts it is not empty.
     */
    private final String text;

    public static String describe(Object obj) {
        try {
            if (obj != null) {
                Class type = obj.getClass();
                ValueFormatter formatter;
                // Class objects are matched by exact type before any assignability test.
                if (type == Class.class) {
                    formatter = new ValueFormatter((Class) obj);
                } else if (Classes.isAssignable(Boolean.class, type)) {
                    formatter = new ValueFormatter((Boolean) obj);
                } else if (Classes.isAssignable(Byte.class, type)) {
                    formatter = new ValueFormatter((Byte) obj);
                } else if (Classes.isAssignable(Character.class, type)) {
                    formatter = new ValueFormatter((Character) obj);
                } else if (Classes.isAssignable(Integer.class, type)) {
                    formatter = new ValueFormatter((Integer) obj);
                } else if (Classes.isAssignable(Long.class, type)) {
                    formatter = new ValueFormatter((Long) obj);
                } else if (Classes.isAssignable(Float.class, type)) {
                    formatter = new ValueFormatter((Float) obj);
                } else if (Classes.isAssignable(Double.class, type)) {
                    formatter = new ValueFormatter((Double) obj);
                } else if (Classes.isAssignable(String.class, type)) {
                    formatter = new ValueFormatter((String) obj);
                } else if (Classes.isAssignable(boolean[].class, type)) {
                    formatter = new ValueFormatter((boolean[]) obj);
                } else if (Classes.isAssignable(byte[].class, type)) {
                    formatter = new ValueFormatter((byte[]) obj);
                } else if (Classes.isAssignable(char[].class, type)) {
                    formatter = new ValueFormatter((char[]) obj);
                } else if (Classes.isAssignable(int[].class, type)) {
                    formatter = new ValueFormatter((int[]) obj);
                } else if (Classes.isAssignable(long[].class, type)) {
                    formatter = new ValueFormatter((long[]) obj);
                } else if (Classes.isAssignable(float[].class, type)) {
                    formatter = new ValueFormatter((float[]) obj);
                } else if (Classes.isAssignable(double[].class, type)) {
                    formatter = new ValueFormatter((double[]) obj);
                } else if (Classes.isAssignable(StackTraceElement[].class, type)) {
                    formatter = new ValueFormatter((StackTraceElement[]) obj);
                    // With no frames to print, the array is shown in its plain bracketed form.
                    if (formatter.text.isEmpty()) {
                        formatter = new ValueFormatter((Object[]) obj);
                    }
                } else if (Classes.isAssignable(Object[].class, type)) {
                    formatter = new ValueFormatter((Object[]) obj);
                } else if (Classes.isAssignable(Iterable.class, type)) {
                    formatter = new ValueFormatter((Iterable) obj);
                } else if (Classes.isAssignable(SparseArray.class, type)) {
                    formatter = new ValueFormatter((SparseArray) obj);
                } else if (Classes.isAssignable(Map.class, type)) {
                    formatter = new ValueFormatter((Map) obj);
                } else if (Classes.isAssignable(File.class, type)) {
                    formatter = new ValueFormatter((File) obj);
                } else if (Classes.isAssignable(Throwable.class, type)) {
                    formatter = new ValueFormatter((Throwable) obj);
                } else if (Classes.isAssignable(Locale.class, type)) {
                    formatter = new ValueFormatter((Locale) obj);
                } else {
                    formatter = new ValueFormatter(obj);
                }
                return formatter.toString();
            }
            return "<null>";
        } catch (Throwable error) {
            return "<param error: " + error.getMessage() + ">";
        }
    }

    private ValueFormatter(Object obj) {
        text = "<" + obj + ">";
    }

    private ValueFormatter(Class obj) {
        // Class.toString gives the kind and fully qualified name, such as class java.lang.String.
        text = obj.toString();
    }

    private ValueFormatter(Boolean value) {
        text = value.toString();
    }

    private ValueFormatter(Byte value) {
        // Two uppercase hex digits, so 10 gives 0x0A; a negative byte prints as its unsigned
        // value, so -1 gives 0xFF.
        text = String.format("0x%02X", value);
    }

    private ValueFormatter(Character value) {
        // The character followed by its numeric value, so 'A' becomes A-65.
        text = value + "-" + (int) value;
    }

    private ValueFormatter(Integer value) {
        text = value.toString();
    }

    private ValueFormatter(Long value) {
        text = value.toString();
    }

    private ValueFormatter(Float value) {
        text = value.toString();
    }

    private ValueFormatter(Double value) {
        text = value.toString();
    }

    private ValueFormatter(String value) {
        // Quotes mark where the string starts and ends, so an empty string shows as two quotes
        // rather than nothing.
        text = "\"" + value + "\"";
    }

    private ValueFormatter(boolean[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (boolean item : array) {
            // Until the first item is appended the builder holds only the opening bracket, so a
            // length above one means a separator is needed. For example {true, false} becomes
            // [true, false], and an empty array gives [].
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(item);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(byte[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (byte item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Each byte is boxed and reuses the Byte formatting, so {1, 16} becomes [0x01, 0x10].
            builder.append(new ValueFormatter(item).text);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(char[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (char item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Each char reuses the Character formatting, so {'a', 'b'} becomes [a-97, b-98].
            builder.append(new ValueFormatter(item).text);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(int[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Same separator rule as the boolean case, with plain decimal values; the long, float and
        // double versions below work the same way.
        for (int item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(item);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(long[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (long item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(item);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(float[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (float item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(item);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(double[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (double item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(item);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueFormatter(Object[] array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Object item : array) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Elements go back through describe, so nulls show as <null> and nested containers are
            // expanded; {"x", null} becomes ["x", <null>].
            builder.append(describe(item));
        }
        builder.append("]");
        text = builder.toString();
    }

    private <T> ValueFormatter(Iterable<T> iterable) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (T item : iterable) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Iterables recurse the same way, in the order their iterator yields elements.
            builder.append(describe(item));
        }
        builder.append("]");
        text = builder.toString();
    }

    private <T> ValueFormatter(SparseArray<T> array) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Entries are visited by index, so keys appear in the SparseArray's ascending key order.
        // Each is written as the key, an en dash, then the described value, e.g. {3–"c"}.
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            String value = describe(array.get(key));
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key);
            builder.append("\u2013");
            builder.append(value);
        }
        builder.append("}");
        text = builder.toString();
    }

    private <K, V> ValueFormatter(Map<K, V> map) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Each key is looked up again with get, and both key and value are described, so a map of
        // "a" to 1 prints as {"a"–1}.
        for (K key : map.keySet()) {
            V value = map.get(key);
            String keyText = describe(key);
            String valueText = describe(value);
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(keyText);
            builder.append("\u2013");
            builder.append(valueText);
        }
        builder.append("}");
        text = builder.toString();
    }

    private ValueFormatter(File obj) {
        String name = obj.getName();
        // Every detail comes from a live file-system query at formatting time; a missing file
        // reports type file, length 0 and no permissions.
        String type = obj.isDirectory() ? "dir" : "file";
        long size = obj.length();
        String canRead = obj.canRead() ? "r" : "-";
        String canWrite = obj.canWrite() ? "w" : "-";
        String canExec = obj.canExecute() ? "x" : "-";
        String path = obj.getAbsolutePath();
        // Shape: <signature: name=a.txt, type=file, rw-, len=12, path="/tmp/a.txt">, with the
        // signature text taken from Classes.getSignature.
        text = String.format(
                "<%s: name=%s, type=%s, %s%s%s, len=%s, path=\"%s\">",
                Classes.getSignature(obj), name, type, canRead, canWrite, canExec, size, path
        );
    }

    private ValueFormatter(Throwable obj) {
        String name = Classes.getSimpleName(obj);
        @SuppressWarnings("ThrowableResultOfMethodCallIgnored") String description = obj.getMessage();
        StackTraceElement[] callStack = obj.getStackTrace();
        // Frames follow the message directly, each starting on its own line break. With no frames
        // the text is just name: message, and a null message prints as null.
        text = name + ": " + description + new ValueFormatter(callStack).text;
    }

    private ValueFormatter(StackTraceElement[] array) {
        StringBuilder builder = new StringBuilder();
        // Null entries are skipped and add nothing to the text.
        for (StackTraceElement item : array) {
            if (item != null) {
                String longName = item.getClassName();
                String shortName = longName.substring(longName.lastIndexOf(".") + 1);
                String method = item.getMethodName();
                int line = item.getLineNumber();
                builder.append(String.format("\r\n%s.%s (%s:%s)", longName, method, shortName, line));
            }
        }
        text = builder.toString();
    }

    private ValueFormatter(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Language and country joined by a hyphen, e.g. en-US; a locale with no country yields
        // en-.
        text = language + "-" + country;
    }

    @Override
    public String toString() {
        // Only the stack-frame constructor can leave text empty. Its text is either read directly
        // by the Throwable constructor or replaced in describe, so it never reaches this check.
        Asserts.notEmpty(text);
        return text;
    }
}
