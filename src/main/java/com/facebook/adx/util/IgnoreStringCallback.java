/*
 * Subscriber for server answers that no caller needs: each answer is only written to the debug
 * log.
 */
package com.facebook.adx.util;

import rx.functions.Action1;

/**
 * An answer of the server that nobody waits for.
 */
public class IgnoreStringCallback implements Action1<String> {
    @Override
    public void call(String answer) {
        SdkLog.log(answer);
    }
}
