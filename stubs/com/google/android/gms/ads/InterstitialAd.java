// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a load brings a blank ad and
// reports it loaded; show opens the ad's screen (AdActivity), which reports opened, then closed when
// the user closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adscreen.AdScreen;

public class InterstitialAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    String adUnitId;
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Every load succeeds here.
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This shows even when nothing is loaded, where Google's interstitial only logs a warning.
        loaded = false;
        AdScreen.show(context, AdActivity.class, listener::onAdOpened, listener::onAdClosed);
    }
}
