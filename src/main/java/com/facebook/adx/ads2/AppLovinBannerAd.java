/*
 * Wraps an AppLovin MaxAdView behind AdBannerView. The constructor picks the banner or MREC format
 * and a height from AdConfig, sets full-width layout params of that height, sets the placement,
 * and attaches a listener. That listener forwards load results and errors to the AdDisplayListener
 * and logs loads, impressions, clicks and error codes. loadAd starts a request on the same view
 * each time, and getView returns that view for the caller to attach.
 */
package com.facebook.adx.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;

import framework.app.base.ads.helper.AdHelper;

public class AppLovinBannerAd implements AdBannerView {

    public MaxAdView maxAdView;
    /**
     * Height in dp; after the constructor it is always positive, either from the config or from a
     * format default.
     */
    public int heightDp = 0;
    public AdLogger tracker;

    public AppLovinBannerAd(final Context context, String appLovinUnitId, final AdDisplayListener listener,
                            AdConfig adConfig, String appLovinKey) {
        tracker = new AdLogger(context, AdNetwork.APPLOVIN, AdFormat.BANNER,
                TrackingMode.INAPP, appLovinUnitId);

        MaxAdFormat adFormat = MaxAdFormat.BANNER;

        // A positive configured height wins over the format default below.
        if (adConfig.height > 0) {
            heightDp = adConfig.height;
        }

        // BANNER, MEDIUM and LARGER all map to the MREC format. Example: MEDIUM with height 0
        // gives MREC at 250 dp, SMALL with height 90 gives the banner format at 90 dp, and SMALL
        // with height 0 gives 50 dp.
        if (adConfig.type == AdSizeType.BANNER
                || adConfig.type == AdSizeType.MEDIUM
                || adConfig.type == AdSizeType.LARGER) {
            adFormat = MaxAdFormat.MREC;
            if (heightDp <= 0) {
                heightDp = 250;
            }
        } else {
            if (heightDp <= 0) {
                heightDp = 50;
            }
        }

        // Create the adView
        maxAdView = new MaxAdView(appLovinUnitId, adFormat, (Activity) context);

        // Always true here, so the view always gets these params; they are RelativeLayout params,
        // sized for a RelativeLayout parent.
        if (heightDp > 0) {
            maxAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    AdHelper.dpToPx(context, heightDp)));
        }
        // The app key is used as the placement name attached to this view's ads.
        maxAdView.setPlacement(appLovinKey);

        // Only load, display, click and failure do any work; expand, collapse, hide and display
        // failure are ignored.
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                tracker.logEvent("adLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                tracker.logEvent("impression");
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                tracker.logEvent("click");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                if (listener != null) {
                    listener.onAdError("APPLOVIN: error " + errorCode + " - " + adUnitId);
                }
                tracker.logError(errorCode);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {

            }
        });
    }

    @Override
    public View getView() {
        return maxAdView;
    }

    @Override
    public void loadAd() {
        // The request is logged right after asking to load; the result comes back through the
        // listener.
        maxAdView.loadAd();
        tracker.logEvent("request");
    }
}
