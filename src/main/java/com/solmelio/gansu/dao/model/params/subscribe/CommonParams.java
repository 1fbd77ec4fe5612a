/*
 * Collects request fields: put overwrites a repeated key and returns this for chaining, and getMap
 * returns the live map.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    private final Map<String, Object> map = new HashMap<>();

    public CommonParams put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
