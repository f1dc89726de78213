/*
 * Handles a failed click report by printing the error's stack trace, with no retry or recovery.
 */
package com.facebook.adx.broadcast;

import rx.functions.Action1;

public class LogClickErrorListener implements Action1<Throwable> {
    public LogClickErrorListener(LogClickReceiver logClickReceiver) {
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
