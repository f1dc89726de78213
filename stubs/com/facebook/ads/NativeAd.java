// Stand-in for Meta Audience Network (it can't be had here): a native ad; a load brings a blank one (no assets)
// and reports it loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    final String placementId;
    public View registeredView;
    public final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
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
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onAdLoaded(this));
    }

    /**
     * Text assets are always empty here and the advertiser is null, unlike a loaded Meta ad.
     */
    public String getAdHeadline() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getAdvertiserName() {
        return null;
    }

    public void unregisterView() {
        registeredView = null;
        clickableViews.clear();
    }

    public void registerViewForInteraction(View view, MediaView icon, List<View> clickable) {
        registeredView = view;
        clickableViews.addAll(clickable);
    }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {
        // The media view is ignored here, unlike Meta's SDK, which fills it.
        registerViewForInteraction(view, icon, clickable);
    }
}
