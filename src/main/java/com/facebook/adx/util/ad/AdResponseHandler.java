/*
 * Success path of a native ad request: parses the server's answer as a JSON object and reports the
 * result to the request's callback.
 */
package com.facebook.adx.util.ad;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The server's answer to a native ad request: the ad, or an error when it has none.
 */
public class AdResponseHandler implements Action1<String> {
    public final NativeAdRequest request;

    public AdResponseHandler(NativeAdRequest request) {
        this.request = request;
    }

    @Override
    public void call(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // An answer without a link counts as no ad. For example, {} gives "NO AD: " followed
            // by the placement.
            if (!json.has("link")) {
                request.callback.onAdError("NO AD: " + request.placement);
                return;
            }
            request.callback.onAdLoaded(AdData.fromJson(json));
        } catch (Exception e) {
            request.callback.onAdError("BAD AD: " + e.getMessage());
        }
    }
}
