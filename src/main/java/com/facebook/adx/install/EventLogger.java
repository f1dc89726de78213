/*
 * Lazily created singleton that checks a stored flag before copying an event map's entries into a
 * Bundle of strings.
 */
package com.facebook.adx.install;

import android.content.Context;
import android.os.Bundle;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;

import java.util.Map;
import java.util.Set;

/**
 * The singleton keeps the application context, not the caller's.
 */
public class EventLogger {
    public static EventLogger instance;
    public Context context;

    /**
     * Synchronized, so concurrent first calls create a single instance. Later calls ignore their
     * context argument entirely.
     */
    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger(context.getApplicationContext());
        }
        return instance;
    }

    public EventLogger(Context context) {
        this.context = context;
    }

    public void logEvent(Map data) {
        // The stored no_firebase_log flag turns this into a no-op.
        if (AppConfig.getInstance(this.context).getBooleanWithDefault("no_firebase_log", false)) {
            SdkLog.log("Skip Register Token Firebase");
            return;
        }

        Bundle params = new Bundle();
        // A null map leaves the Bundle empty.
        if (data != null) {
            for (String key : (Set<String>) data.keySet()) {
                // Every map value must be a String; any other value throws ClassCastException
                // here.
                params.putString(key, (String) data.get(key));
            }
        }
    }
}
