/*
 * Resolves the context's cache directory and creates it, along with any missing parents, when it
 * does not exist yet.
 */
package com.facebook.adx.cache;

import android.content.Context;

import java.io.File;

public class CacheDir {
    public File cacheDir;

    public CacheDir(Context context) {
        this.cacheDir = context.getCacheDir();
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }
}
