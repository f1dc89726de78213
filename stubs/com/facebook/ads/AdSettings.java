// Stand-in for Meta Audience Network (it can't be had here): its test settings, kept as given.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    static boolean debugBuild;
    static IntegrationErrorMode integrationErrorMode;

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static boolean isTestMode(Context context) {
        return debugBuild;
    }

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        // Only stored here; Meta's SDK uses it to choose between crashing and calling back on
        // integration errors.
        integrationErrorMode = mode;
    }
}
