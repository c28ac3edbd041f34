/*
 * Builds one text line from a format object and parameters, each parameter described by
 * ValueFormatter. A String containing %s is filled placeholder by placeholder. Anything else, and
 * a template given no parameters, is described itself and listed before the parameters, separated
 * by commas.
 */
package club.brivoza.architecture.java.tools.formatter;

import club.brivoza.architecture.java.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class StringFormatter {

    public static String format(Object format, Object... params) {
        List<String> items = new ArrayList<>();
        for (Object param : params) {
            items.add(ValueFormatter.describe(param));
        }
        // Parameters are described before the branch, so a String parameter appears quoted even
        // inside a template.
        if (isTemplate(format) && params.length > 0) {
            String template = (String) format;
            StringBuilder builder = new StringBuilder();
            int sourceIndex = 0;
            // Trace: "a=%s b=%s" with the one parameter 1 appends "a=", then "1", and moves past
            // the placeholder to index 4. It then appends " b=", finds no second parameter so
            // keeps "%s", reaches the end and returns "a=1 b=%s". Parameters beyond the last
            // placeholder are dropped.
            for (int paramIndex = 0; ; ++paramIndex) {
                int formatterIndex = template.indexOf("%s", sourceIndex);
                if (formatterIndex == -1) {
                    builder.append(template.substring(sourceIndex));
                    break;
                }
                if (formatterIndex > sourceIndex) {
                    builder.append(template.substring(sourceIndex, formatterIndex));
                }
                if (formatterIndex >= 0) {
                    builder.append(paramIndex < items.size() ? items.get(paramIndex) : "%s");
                    formatterIndex += 2;
                }
                sourceIndex = formatterIndex;
                if (formatterIndex >= template.length()) {
                    break;
                }
            }
            return builder.toString();
        } else {
            // The format is described like any other value, so format "done" with parameter 5
            // gives the quoted word done followed by ", 5".
            items.add(0, ValueFormatter.describe(format));
            return Strings.join(items, ", ");
        }
    }

    private static boolean isTemplate(Object value) {
        return value != null && value instanceof String && ((String) value).contains("%s");
    }
}
