// Stand-in for AppLovin MAX (it can't be had here): a load brings a blank ad and reports it
// loaded; showAd reports displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    MaxAdListener listener;
    boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> listener.onAdDisplayed(this));
        main.post(() -> listener.onAdHidden(this));
    }
}
