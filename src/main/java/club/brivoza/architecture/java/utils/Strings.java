/*
 * String helpers for emptiness tests, character and substring counts, joining, splitting and
 * URL-style encoding, with Asserts guarding null or empty arguments. split fills a list the caller
 * passes in, which must be empty. It scans characters when the delimiter is one character long and
 * uses indexOf for longer ones, and both paths keep empty tokens between and after delimiters.
 */
package club.brivoza.architecture.java.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Strings {
	
	public static final String DASH_WIDE = "\u2013"; // &ndash;, &#8211;
	
	// ---------------------------------------------------------------------------------
	//  Management
	// ---------------------------------------------------------------------------------
	
	public static boolean notEmpty(String str) {
		return str != null && !str.isEmpty();
	}

    public static int count(String str, char toFind) {
        Asserts.notNull(str);
        int result = 0;
        int length = str.length();
        for(int i = 0; i < length; i++) {
            if(str.charAt(i) == toFind) result++;
        }
        return result;
    }

    public static int count(String str, String toFind)
	{
		Asserts.notNull(str);
		Asserts.notNull(toFind);
		Asserts.notEmpty(toFind);
		
		int result = 0;
		int length = str.length();
		int from = 0;
		int index;
		
		while (from < length)
		{
			// Counts non-overlapping matches by resuming after each one, so "aaaa" with "aa" gives
			// 2.
			index = str.indexOf(toFind, from);
			if (index >= 0)
			{
				result++;
				from = index + toFind.length();
			}
			else
			{
				from++;
			}
		}
		
		return result;
	}

	public static String join(List data, String separator) {
		Asserts.notNull(data);

        StringBuilder result = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
		    // A null or empty separator joins items directly; with ", " the list ["a", "b"]
		    // becomes "a, b", and a null item fails the assert.
		    if (Strings.notEmpty(separator)) {
                if (i > 0) result.append(separator);
            }
			Object item = data.get(i);
			Asserts.notNull(item);
			result.append(item);
		}

		return result.toString();
	}

    public static ArrayList<String> split(
            String str,
            String delim,
            ArrayList<String> tokens) {

        Asserts.notNull(str);

        int length = str.length();
        int dsize = delim.length();

        Asserts.isTrue(dsize > 0, str, delim);
        Asserts.notNull(tokens);
        // tokens must start empty, so no results from an earlier split are mixed in.
        Asserts.equal(tokens.size(), 0);

        if (dsize == 1) {

            int delimiter = delim.charAt(0);
            int base = 0;

            for (int i = 0; i < length; i++) {
                if (str.charAt(i) == delimiter) {
                    tokens.add(str.substring(base, i));
                    base = i + 1;
                }
            }

            // For example "a,,b," with "," gives ["a", "", "b", ""], and "" gives [""].
            if (base < length) {
                tokens.add(str.substring(base));
            } else {
                tokens.add(""); // empty token after a trailing delimiter
            }

        } else {

            int base = 0;
            int pos;

            // split
            while (base < length) {
                pos = str.indexOf(delim, base);
                if (pos == -1)
                {
                    tokens.add(str.substring(base)); // the rest after the last delimiter
                    break;
                }
                tokens.add(str.substring(base, pos));
                base = pos + dsize;
            }

            // For example "a::b::" with "::" gives ["a", "b", ""]; an empty str gives an empty
            // list on this path, since the loop never runs and "" does not end with the delimiter.
            if (str.endsWith(delim)) {
                tokens.add(""); // empty token after a trailing delimiter
            }
        }

        return tokens;
    }
	
	public static ArrayList<String> split(String str, String delim)
	{
		return split(str, delim, new ArrayList<String>());
	}
	
	public static String webSafe(String value)
	{
		try
		{
			// URLEncoder turns spaces into "+" and a literal "+" into "%2B", so this replace only
			// changes spaces: "a b+c" becomes "a%20b%2Bc".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		}
		catch (Exception exception)
		{
			// fail throws, so the null return only satisfies the compiler.
			Asserts.fail(value, exception);
			return null;
		}		
	}
}
