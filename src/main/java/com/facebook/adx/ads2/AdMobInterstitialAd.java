/*
 * Wraps an AdMob InterstitialAd behind AdDisplay and acts as its own AdListener. The constructor
 * picks the live or test unit and registers this object for callbacks. The caller must then call
 * loadAd, check isAdLoaded, and call show. Callbacks forward load, error, open and close to the
 * AdDisplayListener and log to AdLogger. The leftApplication flag links onAdOpened,
 * onAdLeftApplication and onAdClosed, so that within one showing the listener hears a close only
 * once.
 */
package com.facebook.adx.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

import framework.app.base.ads.helper.AdHelper;

public class AdMobInterstitialAd extends AdListener implements AdDisplay {

    public final String logTag = AdMobInterstitialAd.class.getSimpleName();
    /**
     * Holds the unit actually used, which may be the test unit, for error messages.
     */
    public String adUnitId;
    public AdDisplayListener listener;
    public Context context;
    public InterstitialAd interstitialAd;
    public AdLogger tracker;
    // Set when the user leaves the app from the ad, which the listener already heard as the close.
    public boolean leftApplication;

    /**
     * The trackingMode passed in is kept on the tracker, unlike the banner and native wrappers,
     * which always use INAPP.
     */
    public AdMobInterstitialAd(Context context, AdDisplayListener listener, String requestedUnitId,
                               TrackingMode trackingMode) {
        this.context = context;
        this.listener = listener;
        interstitialAd = new InterstitialAd(context);
        final String test = "ca-app-pub-3940256099942544/1033173712";
        SdkLog.log(requestedUnitId);

        String unitId = requestedUnitId;
        if (!AdHelper.isLiveAdsEnabled(this.context)) {
            unitId = test;
            SdkLog.log("Show Test Unit: " + unitId);
        }
        interstitialAd.setAdUnitId(unitId);
        // Passing this instance means the overridden callbacks below receive every SDK event for
        // this interstitial.
        interstitialAd.setAdListener(this);
        adUnitId = unitId;

        tracker = new AdLogger(context, AdNetwork.ADX, AdFormat.FULL, trackingMode, unitId);
    }

    @Override
    public void show() {
        // Shows through SpecialsBridge instead of on the ad object directly. "open" is logged on
        // the request to show, while the SDK's own display is logged as "impression" in
        // onAdOpened.
        SpecialsBridge.interstitialAdShow(interstitialAd);
        tracker.logEvent("open");
        SdkLog.log("G - ShowAds ");
    }

    @Override
    public boolean isAdLoaded() {
        // Delegates to the SDK; show should only be called after this returns true.
        return interstitialAd.isLoaded();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void loadAd() {
        // Same targeting rules as the banner: location and keywords only when AdHelper allows
        // location, and any exception there leaves a plain request.
        AdRequest.Builder request = new AdRequest.Builder();
        try {
            if (AdHelper.isLocationEnabled(this.context)) {
                SdkLog.log("Admob with location");
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                request.setLocation(loc);

                String keywords = AppConfig.getInstance(context).getString("keyword", null);
                if (keywords != null && !keywords.isEmpty()) {
                    keywords = AppConfig.getInstance(context).getString("keyword", null);
                    if (keywords.contains(",")) {
                        String[] words = keywords.split(",");
                        for (String k : words) {
                            request.addKeyword(k);
                        }
                    } else {
                        request.addKeyword(keywords);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        interstitialAd.loadAd(request.build());
        tracker.logEvent("request");
        // Logged at the highest level under the fixed "showFull" tag, which onAdLoaded shares, so
        // a load and its result can be followed together.
        Log.wtf("showFull", "loadAd " + logTag);
        SdkLog.log("G - LoadAds");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Skipped when the user already left the app from this ad, because onAdLeftApplication has
        // already told the listener the ad closed.
        if (listener != null && !leftApplication) {
            listener.onAdClosed();
        }
        // The close is still logged for the tracker either way.
        tracker.logEvent("close");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The listener receives a readable message with the error code and unit; no retry is made
        // here.
        super.onAdFailedToLoad(errorCode);
        SdkLog.log("G " + errorCode);
        if (listener != null) {
            listener.onAdError("ADMOB: error " + errorCode + " - " + adUnitId);
        }
        tracker.logError(errorCode);
    }

    /**
     * Leaving the app is reported to listener as a close and logged as a click. The ad's own close
     * later is then not reported again.
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        leftApplication = true;
        if (listener != null) {
            listener.onAdClosed();
        }
        tracker.logEvent("click");
    }

    @Override
    public void onAdLoaded() {
        // Each successful load notifies the listener once, before the tracker logs it.
        super.onAdLoaded();
        Log.wtf("showFull", logTag + " onAdLoaded " + adUnitId);
        if (listener != null) {
            listener.onAdLoaded();
        }
        tracker.logEvent("adLoaded");
        SdkLog.log("G - onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Clears the flag at the start of every showing, so a previous exit through the ad does
        // not hide this showing's close. Example: open, leave app, close gives one listener close;
        // the next open starts fresh.
        leftApplication = false;
        if (listener != null) {
            listener.onAdOpened();
        }
        tracker.logEvent("impression");
    }
}
