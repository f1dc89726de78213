package com.facebook.adx.interstitial.banner;

import android.content.Context;

import com.facebook.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.ads2.AdDisplay;

public class BannerInterstitialAd implements AdDisplay {

    public Context context;
    public AdDisplayListener request;
    public AdLogger tracker;

    public BannerInterstitialAd(Context context, AdDisplayListener request, TrackingMode trackingMode, String placementId) {
        this.context = context;
        this.request = request;

        // Init tracking
        tracker = new AdLogger(context, AdNetwork.BANNER, AdFormat.FULL, trackingMode, placementId);
    }

    @Override
    public void loadAd() {
        request.onAdLoaded();
    }

    @Override
    public void show() {
        tracker.logEvent("adLoaded");

        tracker.logEvent("open");
        tracker.logEvent("impression");
        BannerInterstitialActivity.start(context);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }
}
