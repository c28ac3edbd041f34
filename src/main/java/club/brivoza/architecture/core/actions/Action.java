package club.brivoza.architecture.core.actions;

import java.util.HashMap;

/**
 * A user action sent from a view to its controller: an id plus data stored by key. The key may be
 * null.
 */
public class Action {

    private final int id;
    private final HashMap<String, Object> data = new HashMap<>();

    public Action(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }
}
