/*
 * Remembers one integer choice per name, so a pick made once (often at random) comes back on later
 * calls and after a restart. Choices live in a sparse map keyed by the absolute hash code of the
 * name. The constructor fills the map from a Base64 string in the app settings, and each store
 * rewrites that whole string. chooseOrRandom reuses a remembered value only while it is still
 * among the offered options; otherwise it draws a new one and stores it.
 */
package club.brivoza.learn.words.units.choices;

import android.util.SparseIntArray;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Base64;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;

import java.util.ArrayList;

public class ChoiceCache extends BaseScreenController<Void>
{
    private final SparseIntArray choices = new SparseIntArray();

    public ChoiceCache(Controller controller)
    {
        super(controller, null);
        if (choices.size() == 0)
            load();
    }

    /**
     * Clears the map first so a reload never mixes old and decoded entries. Parts that do not
     * split into exactly two pieces are skipped. A non-numeric piece throws out of the loop into
     * the catch, which logs the raw setting and keeps the pairs already put before it.
     */
    private void load()
    {
        choices.clear();
        String loaded = AppSettings.shared().getTokenN();
        if (loaded != null)
            try
            {
                String decoded = Base64.decodeStringSafe(loaded);
                if (decoded != null)
                    for (String part : Strings.split(decoded, ";"))
                    {
                        ArrayList<String> couple = Strings.split(part, "-");
                        if (couple.size() == 2)
                        {
                            Integer key = Integer.valueOf(couple.get(0));
                            Integer value = Integer.valueOf(couple.get(1));
                            choices.put(key, value);
                        }
                    }
            }
            catch (Exception e)
            {
                Log2.reportFormatted(loaded, e);
            }
    }

    // Stored as Base64 of "key-value;key-value;..."
    private void save()
    {
        // Keys come out in the map's ascending key order; for keys 7 and 42 with values 3 and 1
        // the text is "7-3;42-1" before encoding.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < choices.size(); index++)
        {
            Integer key = choices.keyAt(index);
            Integer value = choices.get(key);
            if (builder.length() > 0)
                builder.append(";");
            builder.append(key);
            builder.append("-");
            builder.append(value);
        }
        String saved = builder.toString();
        saved = Base64.encode(saved);
        AppSettings.shared().setTokenN(saved);
    }

    public Integer chooseOrRandom(String name, ArrayList<Integer> options)
    {
        Asserts.notEmpty(name);
        Integer key = keyOf(name);
        Asserts.notEmpty(options);
        // A stored value that is no longer offered is ignored: for options [3, 5, 7] a stored 5 is
        // returned unchanged and nothing is saved, while a stored 9 leads to a fresh random pick.
        if (choices.indexOfKey(key) >= 0)
        {
            int value = choices.get(key);
            if (options.contains(value))
                return value;
        }
        // The drawn option is stored at once, which saves all choices, so the next call for this
        // name returns it.
        int random = options.get(Randoms.get(options.size()));
        store(name, random);
        return random;
    }

    public Integer chooseOrRandom(String name, Integer... options)
    {
        Asserts.notNull(options);
        return chooseOrRandom(name, Arrays.create(options));
    }

    public void store(String name, int id)
    {
        Asserts.notEmpty(name);
        Integer key = keyOf(name);
        choices.put(key, id);
        save();
    }

    public Integer find(String name)
    {
        Asserts.notEmpty(name);
        Integer key = keyOf(name);
        if (choices.indexOfKey(key) >= 0)
            return choices.get(key);
        // -1 marks a name with no stored choice; a stored value is returned even if no current
        // option list contains it.
        return -1;
    }

    /**
     * Distinct names with the same absolute hash code map to one entry and share their choice.
     */
    private Integer keyOf(String name)
    {
        Asserts.notEmpty(name);
        Integer result = name.hashCode();
        return Math.abs(result);
    }
}
