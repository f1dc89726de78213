/*
 * Error path of a native ad request: the throwable's message goes to the request's callback
 * through onAdError.
 */
package com.facebook.adx.util.ad;

import rx.functions.Action1;

/**
 * A native ad request that failed on its way: the error goes to the request's callback.
 */
public class AdFailureHandler implements Action1<Throwable> {
    public final NativeAdRequest request;

    public AdFailureHandler(NativeAdRequest request) {
        this.request = request;
    }

    @Override
    public void call(Throwable error) {
        // String.valueOf turns a null message into "null", so onAdError always gets a non-null
        // string.
        request.callback.onAdError(String.valueOf(error.getMessage()));
    }
}
