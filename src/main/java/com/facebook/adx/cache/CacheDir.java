package com.facebook.adx.cache;

import android.content.Context;

import java.io.File;

public class CacheDir {
    public File cacheDir;

    /**
     * Creates the app cache directory if it is absent; the result of mkdirs is not checked.
     */
    public CacheDir(Context context2) {
        File cacheDir2 = context2.getCacheDir();
        this.cacheDir = cacheDir2;
        if (!cacheDir2.exists()) {
            this.cacheDir.mkdirs();
        }
    }
}
