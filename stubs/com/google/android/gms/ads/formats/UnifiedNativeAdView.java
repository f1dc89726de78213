// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): the view a native ad is bound to.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAd nativeAd;
    public MediaView mediaView;
    public View headlineView, bodyView, callToActionView, iconView, advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        // Only stored here; Google's view also tracks clicks and impressions on the asset views.
        nativeAd = ad;
    }
}
