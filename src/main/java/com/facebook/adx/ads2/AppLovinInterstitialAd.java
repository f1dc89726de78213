/*
 * Wraps an AppLovin MaxInterstitialAd behind AdDisplay and acts as its own listener. The
 * constructor creates the ad and starts loading it at once, so loadAd only logs. The caller checks
 * isAdLoaded before show, which displays with the stored placement. Callbacks map hidden to
 * closed, clicked to opened, and both failure kinds to an error, all sent to the
 * AdDisplayListener. The tracker only sees the show request.
 */
package com.facebook.adx.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;

public class AppLovinInterstitialAd implements AdDisplay, MaxAdListener {

    public final String logTag = AppLovinInterstitialAd.class.getSimpleName();
    public String adUnitId;
    public AdDisplayListener listener;
    public MaxInterstitialAd appLovinAd;
    public AdLogger tracker;
    public String placement;

    /**
     * The context must be an Activity for the cast, and the listener must be non-null, since every
     * callback calls it without a check.
     */
    public AppLovinInterstitialAd(Context context, AdDisplayListener listener, String unitId, String appLovinKey) {
        this.listener = listener;
        appLovinAd = new MaxInterstitialAd(unitId, (Activity) context);
        appLovinAd.setListener(this);
        // Loading starts here, before the tracker is created; none of the callbacks uses the
        // tracker, so this order is safe.
        appLovinAd.loadAd();
        SdkLog.log(unitId);
        adUnitId = unitId;
        // The app key is stored and passed as the placement on every show.
        placement = appLovinKey;
        tracker = new AdLogger(context, AdNetwork.APPLOVIN, AdFormat.FULL,
                TrackingMode.INAPP, unitId);
    }

    @Override
    public void show() {
        appLovinAd.showAd(placement);
        tracker.logEvent("open");
        SdkLog.log("G - ShowAds ");
    }

    @Override
    public boolean isAdLoaded() {
        return appLovinAd.isReady();
    }

    /**
     * Makes no request, because the constructor already started one; a second load needs a new
     * instance.
     */
    @Override
    public void loadAd() {
        Log.wtf("showFull", "loadAd " + logTag);
        SdkLog.log("APPLOVIN - LoadAds");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.listener.onAdLoaded();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        this.listener.onAdClosed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click, not the display, is what the listener receives as opened.
        this.listener.onAdOpened();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        this.listener
                .onAdError("APPLOVIN: error " + errorCode + " - " + adUnitId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        // Display failures report this object's unit, while load failures report the unit from the
        // callback.
        this.listener
                .onAdError("APPLOVIN: error " + errorCode + " - " + adUnitId);
    }
}
