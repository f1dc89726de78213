// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a banner; a load brings a blank ad of its size and
// reports it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    String adUnitId;
    AdSize adSize;
    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loads succeed here even without a size or unit id, both of which Google's view requires,
        // and never fail.
        post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}
