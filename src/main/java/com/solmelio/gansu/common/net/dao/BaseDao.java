/*
 * Holds the Android context and the ApiClient for subclasses, so every DAO built from one client
 * shares its OkHttp instance and cache.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.http.ApiClient;

public class BaseDao {

    protected Context context;
    protected ApiClient client;

    public BaseDao(Context context, ApiClient client) {
        this.context = context;
        this.client = client;
    }
}
