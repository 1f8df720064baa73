// Stand-in for the device's Google Play services wearable API (not served for this build): the
// key/value map sent to a watch, kept as a plain map.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> map = new HashMap<String, Object>();

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        map.put(key, value);
    }

    public void putAll(DataMap dataMap) {
        map.putAll(dataMap.map);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) map.get(key);
    }

    /** Null when the key is missing or holds no String. */
    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Null when the key is missing or holds no list. */
    @SuppressWarnings("unchecked")
    public ArrayList<DataMap> getDataMapArrayList(String key) {
        Object value = map.get(key);
        return value instanceof ArrayList ? (ArrayList<DataMap>) value : null;
    }

    public int size() {
        return map.size();
    }
}
