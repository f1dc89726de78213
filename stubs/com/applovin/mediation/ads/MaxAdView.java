// Stand-in for AppLovin MAX (it can't be had here): a banner; a load brings a blank ad and reports it
// loaded, then displayed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout implements MaxAd {
    final String adUnitId;
    public final MaxAdFormat format;
    public String placement;
    MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load succeeds here, with no request and no content; AppLovin's view may report
        // onAdLoadFailed instead.
        post(() -> {
            listener.onAdLoaded(this);
            listener.onAdDisplayed(this);
        });
    }
}
