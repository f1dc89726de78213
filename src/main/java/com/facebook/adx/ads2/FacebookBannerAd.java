/*
 * Wraps a Facebook Audience Network banner. The constructor picks the banner size from the config,
 * creates the AdView and builds its listener, and loadAd sends the request with that listener
 * attached. Load results and errors go to the display listener when one is set, while clicks and
 * impressions are only logged to the tracker. getView returns the same AdView before and after
 * loading.
 */
package com.facebook.adx.ads2;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.util.SdkLog;

import framework.app.base.ads.helper.AdHelper;

public class FacebookBannerAd implements AdBannerView {

    public AdLogger tracker;
    public com.facebook.ads.AdListener adListener;
    public AdView adView;

    public FacebookBannerAd(final Context context, final AdDisplayListener listener, String placementId, AdConfig adConfig) {
        // The tracker is built before the placement id gets its test prefix, so logged events use
        // the id as passed in.
        tracker = new AdLogger(context, AdNetwork.FB, AdFormat.BANNER, TrackingMode.INAPP, placementId);

        SdkLog.log("###MON: SHOW FACEBOOK");

        // Outside live mode the Facebook test ad unit is used
        boolean canEdit = AdHelper.isLiveAdsEnabled(context);
        if (!canEdit) {
            placementId = "IMG_16_9_APP_INSTALL#" + placementId;
            SdkLog.log("Show Test Unit: " + placementId);

            AdSettings.isTestMode(context);
            AdSettings.setDebugBuild(true);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        }


        // SMALL maps to BANNER_HEIGHT_50, SIMPLE to BANNER_HEIGHT_90, and every other size type,
        // ICON included, to RECTANGLE_HEIGHT_250.
        AdSize size =  adConfig.type == AdSizeType.SMALL ? AdSize.BANNER_HEIGHT_50:
                (adConfig.type == AdSizeType.SIMPLE ? AdSize.BANNER_HEIGHT_90 : AdSize.RECTANGLE_HEIGHT_250);

        adView = new AdView(context, placementId, size);

        adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onAdError("FACEBOOK: error " + adError.getErrorMessage() +" - " + ad.getPlacementId());
                }
                tracker.logError(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                tracker.logEvent("adLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                tracker.logEvent("click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                tracker.logEvent("impression");
            }
        };
    }

    @Override
    public  View getView() {
        return adView;
    }

    @Override
    public  void  loadAd() {
        try {
            // The request event is logged only if loadAd returns without throwing; any exception
            // is printed and swallowed.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            tracker.logEvent("request");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
