package com.facebook.adx.interstitial.nativead;

import android.content.Context;
import android.content.Intent;

import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.ads2.AdDisplay;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class NativeInterstitialAd implements AdDisplay {

    public Context context;
    public AdDisplayListener request;
    public String placement;
    public AdLogger tracker;

    public NativeInterstitialAd(Context context, AdDisplayListener request, TrackingMode trackingMode, String placementId) {
        this.context = context;
        this.request = request;
        this.placement = placementId;

        // Init tracking
        tracker = new AdLogger(context, AdNetwork.NATIVE, AdFormat.FULL, trackingMode, placementId);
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
        Intent intent = new Intent(context, NativeInterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("placement", placement);
        startActivity(context, intent);
    }

    // Reports the click to SafeDK before starting the activity
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }
}
