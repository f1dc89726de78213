/*
 * Debug-level log helpers: log always uses the fixed ADX tag, while logWithTag and debug take the
 * caller's tag.
 */
package com.facebook.adx.util;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public class SdkLog {
    public static final String TAG = "ADX";

    public static void log(String message) {
        // String.valueOf writes a null message as the text "null" instead of passing null on to
        // Log.d.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        logWithTag(tag, message);
    }
}
