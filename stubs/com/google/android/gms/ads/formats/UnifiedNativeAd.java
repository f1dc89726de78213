// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a blank native ad: no assets.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /**
     * Every asset is empty or null here, unlike a loaded Google ad.
     */
    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getStore() {
        return null;
    }
}
