/*
 * Success handler for push registration. It logs the server's answer, marks the tracker registered
 * and records the moment in the SDK's preferences.
 */
package com.facebook.adcore;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;

import rx.functions.Action1;

/**
 * The server took the push registration: its time is saved, so the next one waits 72 hours.
 */
public class TokenSaveCallback implements Action1<String> {
    public final InstallTracker tracker;
    public final AppConfig prefs;

    public TokenSaveCallback(InstallTracker tracker, AppConfig prefs) {
        this.tracker = tracker;
        this.prefs = prefs;
    }

    @Override
    public void call(String answer) {
        SdkLog.log("Register token: " + answer);
        tracker.registered = true;
        // Stores wall-clock milliseconds. apply writes asynchronously, so the value is readable in
        // memory at once but may reach disk later.
        prefs.editor.putLong("save_token", System.currentTimeMillis()).apply();
    }
}
