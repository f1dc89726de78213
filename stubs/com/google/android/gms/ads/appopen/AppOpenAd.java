// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a load brings a blank app-open
// ad and reports it loaded; show opens the ad's screen (AdActivity), which reports showed, then
// dismissed when the user closes it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adscreen.AdScreen;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public final String adUnitId;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // Every load succeeds, and the context, request and orientation are ignored; Google's SDK
        // may call onAppOpenAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId)));
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        AdScreen.show(activity, AdActivity.class, callback::onAdShowedFullScreenContent,
                callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
