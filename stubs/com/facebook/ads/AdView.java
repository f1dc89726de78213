// Stand-in for Meta Audience Network (it can't be had here): a banner; a load brings a blank ad and reports it
// loaded, then its impression.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    final String placementId;
    public final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfigBuilder.LoadConfig config) {
        // Every load succeeds here, with no request or content; Meta's view may call onError
        // instead.
        post(() -> {
            config.listener.onAdLoaded(this);
            config.listener.onLoggingImpression(this);
        });
    }
}
