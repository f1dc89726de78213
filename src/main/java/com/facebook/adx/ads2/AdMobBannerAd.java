/*
 * Wraps an AdMob AdView behind AdBannerView. The constructor picks the unit ID, switching to a
 * fixed test unit when AdHelper reports live ads off. It sizes the view from AdConfig.type and
 * attaches a listener that forwards load and error results to the AdDisplayListener and logs
 * events through AdLogger. loadAd then builds a request, optionally adding last-known location and
 * configured keywords, and starts the load. getView returns the same AdView, which the caller
 * places in its layout; loadAd may be called on it while or after it is attached.
 */
package com.facebook.adx.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import framework.app.base.ads.helper.AdHelper;

import java.lang.reflect.Method;

public class AdMobBannerAd implements AdBannerView {

    /**
     * Used as the tag for failure logging inside the listener.
     */
    public final String logTag = AdMobBannerAd.class.getSimpleName();
    public Context context;
    /**
     * Created once in the constructor; every loadAd reuses this view, so repeated loads refresh
     * the same banner.
     */
    public com.google.android.gms.ads.AdView adView;
    /**
     * Created with the final unit ID, so test-mode events are tracked under the test unit rather
     * than the requested one.
     */
    public AdLogger tracker;

    public AdMobBannerAd(Context context, String adUnitId, final AdDisplayListener listener, AdConfig adConfig) {
        this.context = context;
        String unitId = adUnitId;
        final String test = "ca-app-pub-3940256099942544/6300978111";
        // When live ads are off, the caller's unit ID is ignored for both the view and the
        // tracker.
        if (!AdHelper.isLiveAdsEnabled(this.context)) {
            unitId = test;
            SdkLog.log("Show Test Unit: " + unitId);
        }
        tracker = new AdLogger(context, AdNetwork.ADX, AdFormat.BANNER, TrackingMode.INAPP, unitId);

        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // Only SMALL gets the width-based banner; every other type, including null or BANNER,
        // falls back to a 300x250 medium rectangle.
        adView.setAdSize(adConfig.type == AdSizeType.SMALL ?
                getCurrentOrientationBannerAdSizeWithWidth() : AdSize.MEDIUM_RECTANGLE);
        // The anonymous listener can only capture effectively final locals, and unitId is
        // reassigned above, so a final copy is taken for the error messages.
        final String finalUnitId = unitId;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                tracker.logEvent("close");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (listener != null) {
                    listener.onAdError("ADMOB: error " + errorCode + " - " + finalUnitId);
                }
                Log.wtf(logTag, "onAdFailedToLoad Code: " + errorCode + " - " + finalUnitId);
                tracker.logError(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // The listener hears of every successful load, including later refreshes of the
                // same view.
                super.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
                tracker.logEvent("adLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                tracker.logEvent("click");
            }
        });
    }

    /**
     * Derives the screen width in dp and asks the SDK for a banner sized to it. Example:
     * widthPixels 1080 and density 2.75 give 392.7, and the cast truncates it to 392 dp.
     */
    private AdSize getCurrentOrientationBannerAdSizeWithWidth() {

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Use the adaptive size only if this SDK version declares it
        Method[] methods = AdSize.class.getDeclaredMethods();
        boolean method = false;

        // Checks by reflection that the adaptive-size method exists at runtime, so the call below
        // is made only when the SDK loaded with the app provides it.
        for (Method m : methods) {
            if (m.getName().equals("getCurrentOrientationBannerAdSizeWithWidth")) {
                method = true;
                break;
            }
        }
        if (method) {
            return AdSize.getCurrentOrientationBannerAdSizeWithWidth(context, adWidth);
        } else {
            // Without that method the standard 320x50 banner is used.
            return AdSize.BANNER;
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void loadAd() {
        // The request always goes out, with or without targeting; location and keywords are only
        // extras.
        AdRequest.Builder request = new AdRequest.Builder();
        try {
            // Targeting is added only when AdHelper allows location; keywords sit inside this
            // branch, so they are skipped whenever location is off.
            if (AdHelper.isLocationEnabled(this.context)) {
                SdkLog.log("Admob with location");
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Uses the network provider's cached fix; no new fix is requested, so the location
                // can be stale.
                Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                request.setLocation(loc);

                String keywords = AppConfig.getInstance(context).getString("keyword", null);
                if (keywords != null && !keywords.isEmpty()) {
                    keywords = AppConfig.getInstance(context).getString("keyword", null);
                    // Keywords are split on commas without trimming. Example: "games, puzzle" adds
                    // "games" and " puzzle"; String.split drops trailing empties, so "a,b," adds
                    // only "a" and "b".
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

        adView.loadAd(request.build());

        // The request event is logged after the SDK call returns, not when the ad arrives.
        tracker.logEvent("request");
    }
}
