/*
 * Receives the click report's response on the main thread and ignores it.
 */
package com.facebook.adx.broadcast;

import rx.functions.Action1;

public class LogClickSuccessListener implements Action1<String> {
    public LogClickSuccessListener(LogClickReceiver logClickReceiver) {
    }

    @Override
    public void call(String responseData) {
    }
}
