// Stand-in for Meta Audience Network (it can't be had here): a load brings a blank ad and reports
// it loaded; show opens the ad's screen (AudienceNetworkActivity), which reports displayed, then
// dismissed when the user closes it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adscreen.AdScreen;

public class InterstitialAd implements Ad {
    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    InterstitialAdListener listener;
    boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfigBuilder.LoadConfig config) {
        listener = (InterstitialAdListener) config.listener;
        // Every load succeeds on the next main-thread turn; Meta's ad may call onError instead.
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreen.show(context, AudienceNetworkActivity.class, () -> listener.onInterstitialDisplayed(this),
                () -> listener.onInterstitialDismissed(this));
        return true;
    }
}
