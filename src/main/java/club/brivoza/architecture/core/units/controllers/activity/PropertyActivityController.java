/*
 * Typed readers for properties the presenter stores per activity, keyed by string and looked up
 * with this controller's holder id. Each typed overload casts the raw value to its boxed type and
 * returns the given default when the key has no value.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class PropertyActivityController<T extends ViewInterface, R> extends DisplayActivityController<T, R> {

    PropertyActivityController(Controller parent, Callback<R> callback) {
        super(parent, callback);
    }

    protected Object getProperty(String key){
        return getPresenter().getProperty(getActivityId(), key);
    }

    /**
     * The cast needs the stored value to be exactly the boxed type. For example, an Integer stored
     * under a key and read with the long overload throws ClassCastException rather than widening.
     */
    protected boolean getProperty(String key, boolean defaultValue) {
        Boolean result = (Boolean)getProperty(key);
        return result != null ? result : defaultValue;
    }

    protected int getProperty(String key, int defaultValue) {
        Integer result = (Integer)getProperty(key);
        return result != null ? result : defaultValue;
    }

    protected long getProperty(String key, long defaultValue) {
        Long result = (Long)getProperty(key);
        return result != null ? result : defaultValue;
    }

    protected float getProperty(String key, float defaultValue) {
        Float result = (Float)getProperty(key);
        return result != null ? result : defaultValue;
    }

    protected double getProperty(String key, double defaultValue) {
        Double result = (Double)getProperty(key);
        return result != null ? result : defaultValue;
    }

    /**
     * A stored null and a missing key both give defaultValue, so the two cases cannot be told
     * apart here.
     */
    protected String getProperty(String key, String defaultValue) {
        String result = (String)getProperty(key);
        return result != null ? result : defaultValue;
    }

}
