package com.facebook.adx.interstitial.web;

import android.content.Context;

import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.ads2.AdDisplay;

public class WebInterstitialAd implements AdDisplay {

    public Context context;
    public String url;
    public AdDisplayListener request;
    public AdLogger tracker;
    public WebInterstitialAd(Context context, AdDisplayListener request, String placementId, TrackingMode trackingMode, String id) {
        this.context = context;
        this.url = placementId;
        this.request = request;

        // Init tracking
        tracker = new AdLogger(context, AdNetwork.WEB, AdFormat.FULL, trackingMode, id);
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
