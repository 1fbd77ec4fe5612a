/*
 * Holds the HTTP cache that ApiClient's constructor registers, so other code can empty it without
 * holding a client.
 */
package com.solmelio.gansu.dao.cache;

import com.solmelio.gansu.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Cache;

public class CacheHelper {

    private static Cache cache;

    public static void setCache(Cache httpCache) {
        cache = httpCache;
    }

    /**
     * setCache must have run first, because cache starts null. evictAll deletes every stored
     * response, and an IOException is only logged.
     */
    public static void clearCache() {
        try {
            cache.evictAll();
        } catch (IOException e) {
            LogUtil.error("CacheHelper " + e.getMessage());
        }
    }
}
