/*
 * Loads a Facebook native ad and renders it into the AdPlaceholderView template from BaseAdView.
 * loadAd takes the cached template, creates a NativeAd and a listener, and sends the request. When
 * the ad loads, the listener swaps the template's icon placeholder, and for larger sizes its cover
 * placeholder, for SDK media views. It then fills the text fields, registers the clickable views
 * and adds the ad options control. Errors, loads and impressions reach the display listener when
 * one is set; errors, loads, clicks and impressions are logged to the tracker.
 */
package com.facebook.adx.ads2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.FacebookMediaView;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.placeholder.LayoutCallback;
import com.facebook.adx.util.SdkLog;

import framework.app.base.ads.helper.AdHelper;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd extends BaseAdView {

    public AdPlaceholderView nativeAdView;
    public NativeAd nativeAd;
    public NativeAdListener nativeAdListener;
    public Context context3;

    public NativeAdLayout nativeAdLayout;

    public AdLogger tracker;

    public FacebookNativeAd(Context context, String placementId, AdDisplayListener listener, AdConfig adConfig, AdPlaceholderView adView) {
        super(context, placementId, listener, adConfig, adView);
        context3 = this.context;
        // The tracker gets the placement id as passed in, so its events never carry the test
        // prefix added in loadAd.
        tracker = new AdLogger(context, AdNetwork.FB,  AdFormat.NATIVE,  TrackingMode.INAPP, placementId);
        // Until loadAd runs, getView returns this constructor argument, which is null when no
        // template was supplied, even though the base class built one.
        this.nativeAdView = adView;
    }

    @Override
    public View getView() {
        return nativeAdView;
    }

    @Override
    public void loadAd() {

        // createAdView returns the template cached by the base constructor, so this is the same
        // view on every call.
        nativeAdView = createAdView();

        // Outside live mode the Facebook test ad unit is used
        String finalPlacementId = placementId;
        // The prefix goes on a local copy, so placementId itself never changes and repeated loads
        // don't stack prefixes.
        if (!AdHelper.isLiveAdsEnabled(context3)) {
            finalPlacementId = "IMG_16_9_APP_INSTALL#" + finalPlacementId;
            SdkLog.log("Show Test Unit: " + finalPlacementId);
            AdSettings.isTestMode(context3);
            AdSettings.setDebugBuild(true);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        }


        final String FACEBOOK_AUDIENCE_NETWORK_UNIT_ID = finalPlacementId;

        // Its only use below is as the layout argument of the AdOptionsView.
        nativeAdLayout = new NativeAdLayout(context);
        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nativeAdLayout.setLayoutParams(adViewLp);


        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(context, FACEBOOK_AUDIENCE_NETWORK_UNIT_ID);

        // Each loadAd creates a new NativeAd and listener, replacing the previous ones in these
        // fields.
        this.nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                if (listener != null) {

                    listener.onAdError("FACEBOOK: " + adError.getErrorMessage() +" - " + ad.getPlacementId());
                }
                tracker.logError(adError.getErrorCode());
                SdkLog.log("Facebook Native error: " + FACEBOOK_AUDIENCE_NETWORK_UNIT_ID + " - Code: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                tracker.logEvent("adLoaded");
                // The template is shown before its fields are filled, and it stays visible even if
                // the icon swap below does not happen.
                nativeAdView.setVisibility(View.VISIBLE);

                View coverHolder = nativeAdView.getAdCoverView();
                View iconHolder = nativeAdView.getAdIconView();

                MediaView iconView = null;

                MediaView coverView = null;

                // The icon placeholder is replaced by a MediaView in the same parent at the same
                // index. The MediaView takes the placeholder's id and layout params, so sibling
                // layout rules that refer to that id still apply.
                if (iconHolder != null ) {
                    ViewGroup parent = (ViewGroup) iconHolder.getParent();
                    if (parent != null) {
                        final int index = parent.indexOfChild(iconHolder);
                        iconView = new MediaView(context);
                        iconView.setId(iconHolder.getId());
                        iconView.setLayoutParams(iconHolder.getLayoutParams());
                        parent.removeView(iconHolder);
                        parent.addView(iconView, index);
                    }
                }
                // Everything else, including registration and the options control, depends on the
                // icon swap. With no icon holder, or one not attached to a parent, the template is
                // shown but left unfilled and unregistered.
                if (iconView != null) {
                    if (nativeAdView.getAdTitleView() != null) {
                        nativeAdView.getAdTitleView().setText(nativeAd.getAdHeadline());
                    }
                    if (nativeAdView.getAdActionView() != null) {
                        ((Button)nativeAdView.getAdActionView()).setText(nativeAd.getAdCallToAction());
                    }
                    if (nativeAdView.getAdDescriptionView() != null) {
                        nativeAdView.getAdDescriptionView().setText(nativeAd.getAdBodyText());
                    }

                    // Advertiser text is only set when the SDK supplies a name; otherwise the
                    // template keeps its own text.
                    if (nativeAdView.getAdvertiserView() != null
                        && nativeAd.getAdvertiserName() != null) {
                        nativeAdView.getAdvertiserView().setText(nativeAd.getAdvertiserName());
                    }

                    if (nativeAdView.getStoreView() != null ) {
                        nativeAdView.getStoreView().setVisibility(View.GONE);
                    }

                    // Example: a template with action, title and description views but no rating
                    // yields four clickable views, namely action, icon, title and description.
                    List<View> clickableViews = new ArrayList<>();

                    if (nativeAdView.getAdActionView() != null) {
                        clickableViews.add(nativeAdView.getAdActionView());
                    }
                    clickableViews.add(iconView);

                    if (nativeAdView.getAdTitleView() != null) {
                        clickableViews.add(nativeAdView.getAdTitleView());
                    }

                    if (nativeAdView.getAdDescriptionView() != null) {
                        clickableViews.add(nativeAdView.getAdDescriptionView());
                    }
                    if (nativeAdView.getAdRating() != null) {
                        clickableViews.add(nativeAdView.getAdRating());
                    }

                    // Drops any views this NativeAd was registered with before the current set is
                    // registered.
                    nativeAd.unregisterView();

                    // SMALL, SIMPLE and ICON sizes register only the icon media view; any other
                    // size also swaps the cover placeholder and registers a media view for it.
                    if (adConfig.type == AdSizeType.SMALL ||
                            adConfig.type == AdSizeType.SIMPLE ||
                        adConfig.type == AdSizeType.ICON)
                    nativeAd.registerViewForInteraction(nativeAdView, iconView, clickableViews);
                    else {

                        if (coverHolder != null) {

                            ViewGroup parent = (ViewGroup) coverHolder.getParent();
                            if (parent != null) {
                                final int index = parent.indexOfChild(coverHolder);
                                coverView = new FacebookMediaView(context);
                                coverView.setId(coverHolder.getId());
                                coverView.setLayoutParams(coverHolder.getLayoutParams());
                                parent.removeView(coverHolder);
                                parent.addView(coverView, index);
                            } else {
                                SdkLog.log("Cannot replace mediaview");
                            }

                        }

                        // coverView is still null here when the template has no cover holder or
                        // that holder has no parent, and the null is passed to the SDK as the
                        // media view.
                        nativeAd.registerViewForInteraction(nativeAdView, coverView, iconView, clickableViews);

                    }


                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);

                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Pins the options control to the top end corner, which takes effect when its
                    // parent is a FrameLayout.
                    flp.gravity = Gravity.END | Gravity.TOP;
                    adOptionsView.setLayoutParams(flp);

                    if (nativeAdView.getAdChoiceView() != null) {
                        nativeAdView.getAdChoiceView().removeAllViews();
                        nativeAdView.getAdChoiceView().addView(adOptionsView);
                    } else {
                        // Without a dedicated choice container, the control goes into the ad
                        // container's parent, which must exist and be a ViewGroup.
                        ViewGroup o = (ViewGroup) nativeAdView.getAdContainer().getParent();
                        o.addView(adOptionsView);
                    }
                    if (nativeAdView instanceof LayoutCallback) {

                        ((LayoutCallback) nativeAdView).onEvent();
                    }
                    // The layout callback and colours run last, after every view has its final
                    // content.
                    nativeAdView.applyColors();

                }


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                tracker.logEvent("click");


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                if (listener != null) {
                    // For native ads, the SDK impression rather than the load is what tells the
                    // listener the ad opened.
                    listener.onAdOpened();
                }
                tracker.logEvent("impression");

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        // Logged once the request is sent; the results come through nativeAdListener.
        tracker.logEvent("request");


    }
}
