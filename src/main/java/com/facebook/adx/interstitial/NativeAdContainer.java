/*
 * Hosts a queue of native ad views for one placement and turns their display events into calls on
 * the ad callback and the placeholder layout. A successful load is passed to the placeholder
 * layout, and an opened ad is reported to the listener as onAdLoaded. On each error it starts
 * loading the next queued view. Once the queue has nothing left it clears its children and either
 * shows a banner built from bannerConfig, which shares adListener, or reports the failure straight
 * to the listener.
 */
package com.facebook.adx.interstitial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.adx.ads.Banner;
import com.facebook.adx.ads2.BaseAdView;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;

public class NativeAdContainer extends FrameLayout implements AdDisplayListener {

    /**
     * Placeholder whose onAdLoaded is called on every successful load; it is dereferenced without
     * a null check, so it must be set before any ad reports a load.
     */
    public AdPlaceholderView layout;

    public String placementId;
    public AdCallback adListener;
    public AdQueue<BaseAdView> nativeAdHolder = new AdQueue<>();
    public AppConfig adConfig;
    public AdConfig bannerConfig;

    public boolean loaded = false;
    public boolean hasError = false;
    public boolean showBannerOnError = true;

    public NativeAdContainer(Context context, String placementId, AdPlaceholderView layout) {
        super(context);
        this.placementId = placementId;
        this.layout = layout;

    }

    @Override
    public void onAdOpened() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdError(String message) {
        SdkLog.log(message);
        // Falls through the queue one view at a time: each error from the current view triggers
        // loadAd on the next, until hasNext is false.
        if (nativeAdHolder.hasNext()) {
            nativeAdHolder.next().loadAd();
        } else {
            // Children are cleared first so the fallback banner, or nothing, is all that remains
            // in this frame.
            removeAllViews();
            if (showBannerOnError) {
                SdkLog.log("Native " + placementId + " Load error => Banner Ads");
                Banner banner = new Banner(getContext(), "banner");
                banner.setConfig(bannerConfig);
                banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The banner reports to the same adListener, so its own load or error reaches the
                // caller directly.
                banner.setBaseAdListener(adListener);
                this.addView(banner);
                banner.showNextAd();
            } else {
                if (adListener != null) {
                    // The error is reported with an empty message, not the message received above.
                    adListener.onAdError("");
                }
            }

        }
    }

    @Override
    public void onAdLoaded() {
        layout.onAdLoaded();
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    public void setErrorToBanner(boolean isEnabled) {
        this.showBannerOnError = isEnabled;
    }

    public void setLayout(AdPlaceholderView layout) {
        this.layout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isShown is fixed at true, so measuring always defers to FrameLayout and the zero-size
        // branch is never taken.
        boolean isShown = true;

        if (!isShown) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
