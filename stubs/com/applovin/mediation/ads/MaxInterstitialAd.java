// Stand-in for AppLovin MAX (it can't be had here): a load brings a blank ad and reports it
// loaded; showAd opens the ad's screen (AppLovinFullscreenActivity), which reports displayed, then
// hidden when the user closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adscreen.AdScreen;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final Activity activity;
    MaxAdListener listener;
    boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load succeeds on the next main-thread turn; AppLovin's ad may report
        // onAdLoadFailed instead.
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The placement is ignored here.
     */
    public void showAd(String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        AdScreen.show(activity, AppLovinFullscreenActivity.class, () -> listener.onAdDisplayed(this),
                () -> listener.onAdHidden(this));
    }
}
