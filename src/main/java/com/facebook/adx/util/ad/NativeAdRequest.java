/*
 * Fixes one native ad request. The constructor copies context, size and callback from an AdInfo
 * and picks the placement, and AdResponseHandler and AdFailureHandler later read these final
 * fields.
 */
package com.facebook.adx.util.ad;

import android.content.Context;

/**
 * One request for a native ad of the SDK's server: its size, its placement and who hears the answer.
 */
public class NativeAdRequest {
    public final Context context;
    public final String size;
    public final String placement;
    public final Callback callback;

    public NativeAdRequest(AdInfo info, String placement) {
        this.context = info.context;
        this.size = info.size;
        // A null placement argument falls back to the AdInfo's own placement, so one AdInfo can
        // serve several placements.
        this.placement = placement != null ? placement : info.placement;
        this.callback = info.callback;
    }

    public interface Callback {
        void onAdError(String message);

        void onAdLoaded(AdData result);
    }

    /**
     * Mutable settings filled field by field before a request is built from them. Reassigning a
     * field later does not change a request that was already built.
     */
    public static class AdInfo {
        public final Context context;
        public Callback callback;
        public String size;
        public String placement;

        public AdInfo(Context context) {
            this.context = context;
        }
    }
}
