package com.facebook.adx.interstitial.web;

import android.content.Context;

import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdFormat2;
import com.facebook.adx.interstitial.AdListener2;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.ads2.AdDisplay;

public class WebInterstitialAd implements AdDisplay {

    public Context context;
    public String url;
    public AdListener2 request;
    public AdLogger tracker;
    public WebInterstitialAd(Context context, AdListener2 request, String placementId, TrackingMode trackingMode, String id) {
        this.context = context;
        this.url = placementId;
        this.request = request;

        // Init tracking
        tracker = new AdLogger(context, AdFormat.WEB, AdFormat2.FULL, trackingMode, id);
    }

    @Override
    public void loadAd() {
        request.onAdLoaded();
    }

    @Override
    public void show() {
        tracker.logEvent("open");

        tracker.logEvent("impression");
        WebInterstitialActivity.start(context, url);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }
}
