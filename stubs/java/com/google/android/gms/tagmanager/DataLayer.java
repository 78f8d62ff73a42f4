/* Stand-in for Google Tag Manager for Android (com.google.android.gms:play-services-tagmanager, not served): called members only. */
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tag manager data layer: keeps every map pushed to it, in order.
 */
public class DataLayer {

    private final List<Map<String, Object>> pushed = new ArrayList<>();

    /** Builds a map from alternating keys and values. */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public void push(Map<String, Object> update) {
        synchronized (pushed) {
            pushed.add(new HashMap<>(update));
        }
    }
}
