/*
 * Wraps a Facebook interstitial behind the AdDisplay interface. The constructor builds the SDK
 * InterstitialAd and an AdLogger; loadAd requests an ad, and isAdLoaded and show pass straight
 * through to the SDK object. Events come as a load result, then display, then dismissal. Each is
 * forwarded to the display listener when one is set and logged to the tracker as adLoaded or an
 * error code, impression and close. show does not check isAdLoaded itself, so the order of loadAd,
 * waiting for a loaded ad, and then show is left to the caller.
 */
package com.facebook.adx.ads2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.util.SdkLog;

import framework.app.base.ads.helper.AdHelper;

/**
 * Wraps a Facebook interstitial. This class also implements InterstitialAdListener, and loadAd
 * registers this object, so each event reaches both the listener and the tracker.
 */
public class FacebookInterstitialAd implements AdDisplay, InterstitialAdListener {

    /**
     * The one SDK object this wrapper loads and shows; every loadAd call reuses it.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    public AdLogger tracker;
    public AdDisplayListener listener;
    public InterstitialAdListener interstitialListener;

    public FacebookInterstitialAd(final Context context, final AdDisplayListener listener, String placementId, TrackingMode trackingMode) {
        this.listener = listener;

        // Outside live mode the Facebook test ad unit is used
        if (!AdHelper.isLiveAdsEnabled(context)) {
            placementId = "IMG_16_9_APP_INSTALL#" + placementId;
            SdkLog.log("Show Test Unit: " + placementId);

            AdSettings.isTestMode(context);
            AdSettings.setDebugBuild(true);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        }

        interstitialAd = new com.facebook.ads.InterstitialAd(context, placementId);
        // These callbacks call listener without a null check and log nothing to tracker. loadAd
        // registers this object instead, whose callbacks do both.
        interstitialListener = new InterstitialAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                listener.onAdError("FACEBOOK: " + error.getErrorMessage() +" - " + ad.getPlacementId());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdOpened();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdClosed();
            }
        };

        // Built after the test prefix is added, so outside live mode the tracker records the
        // prefixed placement id.
        this.tracker = new AdLogger(context, AdNetwork.FB,  AdFormat.FULL, trackingMode, placementId);

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        if (listener != null) {
            listener.onAdError("Facebook: " + adError.getErrorMessage() +" - " + ad.getPlacementId());
        }
        SdkLog.log("Fb " + adError.getErrorMessage() + " "  + adError.getErrorMessage());
        tracker.logError(adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (listener != null) {
            listener.onAdLoaded();
        }
        tracker.logEvent("adLoaded");

    }

    /**
     * Clicks reach only the tracker; the display listener is not told of them.
     */
    @Override
    public void onAdClicked(Ad ad) {
        tracker.logEvent("click");
    }

    /**
     * Impressions are logged from onInterstitialDisplayed instead, so each display is counted
     * once.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (listener != null) {
            listener.onAdOpened();
        }
        tracker.logEvent("impression");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (listener != null) {
            listener.onAdClosed();
        }
        tracker.logEvent("close");
    }

    @Override
    public void show() {
        interstitialAd.show();
        // The open event is logged on every call, whether or not an ad was loaded.
        tracker.logEvent("open");
        SdkLog.log("Fb - LoadAds");
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
        tracker.logEvent("request");
        SdkLog.log("Fb - LoadAds");

    }
}
