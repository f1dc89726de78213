/*
 * Error handler for the push-registration stream. It only logs the failure and changes nothing on
 * the tracker, so the registered flag keeps its earlier value.
 */
package com.facebook.adcore;

import com.facebook.adx.util.SdkLog;

import rx.functions.Action1;

/**
 * The push registration failed: logged, and the next start tries again.
 */
public class ErrorLogCallback implements Action1<Throwable> {
    public final InstallTracker tracker;

    public ErrorLogCallback(InstallTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void call(Throwable error) {
        SdkLog.log("Register token failed: " + error);
    }
}
