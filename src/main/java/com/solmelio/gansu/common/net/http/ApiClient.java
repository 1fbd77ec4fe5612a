/*
 * Builds the one OkHttpClient that requests share. The caller's builder gets a disk cache, and
 * that cache is also handed to CacheHelper so it can be emptied later.
 */
package com.solmelio.gansu.common.net.http;

import android.content.Context;

import com.solmelio.gansu.dao.cache.CacheHelper;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * @Describe baseUrl以/结尾；builder是调用方的OkHttp设置
 */
public class ApiClient {

    private final String baseUrl;
    private final OkHttpClient okHttpClient;

    public ApiClient(Context context, String baseUrl, OkHttpClient.Builder builder) {
        this.baseUrl = baseUrl;
        // 10 * 1024 * 1024 bytes is 10 MiB, kept in the http folder under the app's cache
        // directory.
        Cache cache = new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
        // A later ApiClient replaces this registration, so CacheHelper.clearCache empties only the
        // most recently built client's cache.
        CacheHelper.setCache(cache);
        this.okHttpClient = builder.cache(cache).build();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
