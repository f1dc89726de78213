/*
 * Base for caches that need a Context; it holds the context given at construction and returns it
 * from getContext.
 */
package com.facebook.adx.cache2;

import android.content.Context;

/**
 * A cache that lives as long as the application.
 */
public abstract class BaseCache {
    private final Context context;

    public BaseCache(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
