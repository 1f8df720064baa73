package com.banking.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A size-bounded hash map that evicts the oldest inserted entry.
 * 
 */
public class LruHashMap<T,Y> extends HashMap<T,Y> {
    /**
     * Keys in insertion order. The head is the oldest entry and is evicted first.
     */
    private final Queue<T> order = new LinkedList<T>();
    private int maxSize = 5;

    /**
     * Creates an empty map holding at most five items at one time.
     */
    public LruHashMap() {
        super(5);
    }

    /**
     * Add an item, possibly removing the oldest one.
     */
    @Override
    public Y put (T key, Y obj) {
        // Evicts only when a new key is added while the map holds five entries.
        boolean isNew = !super.containsKey(key);
        if (isNew && this.maxSize <= super.size()) {
            evict(order.remove());
        }
        if (isNew) {
            order.add(key);
        }
        return super.put(key, obj);
    }

    /**
     * Remove an item.
     */
    @Override
    public Y remove(Object key) {
        // LinkedList.remove(Object) drops only the first occurrence of key.
        order.remove(key);
        return super.remove(key);
    }

    /**
     * Clear all items from the this map.
     */
    @Override
    public void clear() {
        order.clear();
        super.clear();
    }

    /**
     * Goes through remove so the queue and the map both drop the key.
     */
    public void evict(T key) {
        remove(key);
    }
}
