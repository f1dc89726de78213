/*
 * Error handler for requests whose failure matters to no one: the error is written to the debug
 * log and then dropped.
 */
package com.facebook.adx.util;

import rx.functions.Action1;

/**
 * A failed request whose error is only logged.
 */
public class ThrowableLogger implements Action1<Throwable> {
    @Override
    public void call(Throwable error) {
        SdkLog.log(String.valueOf(error));
    }
}
