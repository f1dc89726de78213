/*
 * Loads an AdMob unified native ad and binds it into an AdPlaceholderView supplied by the caller
 * or built by createAdView. loadAd builds an AdLoader whose success callback stores the ad and
 * notifies the listener. It then detaches the placeholder, wraps it in a UnifiedNativeAdView,
 * swaps in a media view and an icon view, and fills text, rating and visibility from the ad. A
 * second listener forwards failures, impressions and clicks. Binding happens only when the
 * placeholder is already attached to a parent, so the caller must add getView to its layout before
 * the ad arrives.
 */
package com.facebook.adx.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdFormat;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdLogger;
import com.facebook.adx.interstitial.GoogleMediaView;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.placeholder.LayoutCallback;
import com.facebook.adx.placeholder.SizeChangeListener;
import com.facebook.adx.view.SquareImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import framework.app.base.ads.helper.AdHelper;

public class AdMobNativeAd extends BaseAdView {

    public final String logTag = AdMobNativeAd.class.getSimpleName();
    /**
     * Rebuilt on every loadAd call; only the latest loader is kept.
     */
    public AdLoader adLoader;
    /**
     * Replaced by each successful load and then used to fill the views.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * The constructor's context, kept here for the live-ads check, location and config lookups.
     */
    public Context context2;
    public AdLogger tracker;
    public AdPlaceholderView nativeView;

    public AdMobNativeAd(Context context, String unitId, AdDisplayListener listener, AdConfig adConfig,
                         AdPlaceholderView view) {
        super(context, unitId, listener, adConfig, view);

        this.context2 = context;
        tracker = new AdLogger(context, AdNetwork.ADX, AdFormat.NATIVE, TrackingMode.INAPP, unitId);

        // A placeholder from the caller wins; otherwise one is built, and that view is what
        // getView returns.
        if (view == null)
            nativeView = createAdView();
        else
            nativeView = view;
    }

    @Override
    public View getView() {
        return nativeView;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void loadAd() {
        // placementId is the unit given to the base constructor; it may be replaced by the test
        // unit just below.
        String unitId = placementId;
        // createAdView gives back the view passed to the constructor, or the one it built first,
        // so every load binds the same view that getView returns.
        nativeView = createAdView();

        final String test = "ca-app-pub-3940256099942544/2247696110";
        if (!AdHelper.isLiveAdsEnabled(this.context2)) {
            unitId = test;
            SdkLog.log("Show Test Unit: " + unitId);
        }
        try {
            final String finalUnitId = unitId;
            // The whole build and request sits in the try, so a failure here is printed and never
            // reaches the listener.
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.wtf(logTag, "onUnifiedNativeAdLoaded");
                            nativeAd = unifiedNativeAd;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            tracker.logEvent("adLoaded");

                            nativeView.setVisibility(View.VISIBLE);
                            // A view can have only one parent, so the placeholder is detached here
                            // before it is added to the UnifiedNativeAdView below.
                            ViewGroup parentAdView = (ViewGroup) nativeView.getParent();
                            if (parentAdView != null) {
                                parentAdView.removeView(nativeView);
                            }

                            // Swap the placeholder cover for a media view at the same position
                            AdPlaceholderView adPlaceholderView = nativeView;
                            // The media view takes the cover's id, layout params and child index,
                            // so layout rules that refer to the cover still apply to it.
                            View adCover = adPlaceholderView.getAdCoverView();
                            GoogleMediaView mediaView = null;
                            if (adCover != null) {
                                ViewGroup parent = (ViewGroup) adCover.getParent();
                                if (parent != null) {
                                    int index = parent.indexOfChild(adCover);
                                    mediaView = new GoogleMediaView(context);
                                    mediaView.setId(adCover.getId());
                                    mediaView.setLayoutParams(adCover.getLayoutParams());

                                    parent.removeView(adCover);
                                    parent.addView(mediaView, index);
                                }
                            }

                            // If the placeholder had no parent, nothing is wrapped or filled; the
                            // ad stays stored but nothing is shown.
                            if (parentAdView != null) {
                                UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(context);
                                unifiedNativeAdView.addView(nativeView);
                                if (mediaView != null) {
                                    unifiedNativeAdView.setMediaView(mediaView);
                                }
                                // The wrapper is added at the end of the old parent's children,
                                // not at the placeholder's former index.
                                parentAdView.addView(unifiedNativeAdView);

                                if (nativeView.getAdTitleView() != null) {
                                    // The title view must be a TextView for this cast.
                                    TextView headline = (TextView) nativeView.getAdTitleView();
                                    headline.setText(nativeAd.getHeadline());
                                    unifiedNativeAdView.setHeadlineView(headline);
                                }

                                // The body is registered before its text is set; both use the same
                                // placeholder view.
                                if (nativeView.getAdDescriptionView() != null) {
                                    unifiedNativeAdView.setBodyView(nativeView.getAdDescriptionView());
                                    nativeView.getAdDescriptionView().setText(nativeAd.getBody());
                                }

                                if (nativeView.getAdActionView() != null) {
                                    // The action view must be a Button for this cast; its text
                                    // comes from the ad's call to action.
                                    Button action = (Button) nativeView.getAdActionView();
                                    action.setText(nativeAd.getCallToAction());
                                    unifiedNativeAdView.setCallToActionView(nativeView.getAdActionView());
                                }

                                // With an icon, the icon view is swapped for a SquareImageView in
                                // the same way as the cover; without one, the icon view is hidden.
                                if (nativeView.getAdIconView() != null) {
                                    NativeAd.Image icon = nativeAd.getIcon();
                                    if (icon != null) {
                                        View adIconView = nativeView.getAdIconView();
                                        SquareImageView smallCoverImage = null;
                                        if (adIconView != null) {
                                            ViewGroup parent = (ViewGroup) adIconView.getParent();
                                            if (parent != null) {
                                                int index = parent.indexOfChild(adIconView);
                                                smallCoverImage = new SquareImageView(context);
                                                smallCoverImage.setId(adIconView.getId());
                                                smallCoverImage.setLayoutParams(adIconView.getLayoutParams());

                                                parent.removeView(adIconView);
                                                parent.addView(smallCoverImage, index);
                                            }
                                        }
                                        // Stays null when the icon view had no parent, so no icon
                                        // is drawn or registered.
                                        if (smallCoverImage != null) {
                                            smallCoverImage.setImageDrawable(icon.getDrawable());
                                            unifiedNativeAdView.setIconView(smallCoverImage);
                                        }
                                    } else {
                                        nativeView.getAdIconView().setVisibility(View.GONE);
                                    }
                                }

                                if (nativeView.getAdRating() != null) {
                                    // A null rating hides the rating view; otherwise the Double is
                                    // narrowed to the float the view takes.
                                    Double rating = nativeAd.getStarRating();
                                    if (rating == null) {
                                        nativeView.getAdRating().setVisibility(View.GONE);
                                    } else {
                                        nativeView.getAdRating().setRating(rating.floatValue());
                                    }
                                }

                                if (nativeView.getAdvertiserView() != null) {
                                    // With no advertiser text the view is left as it was and not
                                    // registered.
                                    if (nativeAd.getAdvertiser() != null) {
                                        nativeView.getAdvertiserView().setText(nativeAd.getAdvertiser());
                                        unifiedNativeAdView.setAdvertiserView(nativeView.getAdvertiserView());
                                    }
                                }

                                // Only the visibility follows the ad's store value; no store text
                                // is written.
                                if (nativeView.getStoreView() != null) {
                                    nativeView.getStoreView().setVisibility(
                                            nativeAd.getStore() != null ? View.VISIBLE : View.GONE);
                                }

                                // Called after every asset view is registered, so the SDK can
                                // attach clicks and tracking to them.
                                unifiedNativeAdView.setNativeAd(nativeAd);
                                // Lets placeholders that implement these interfaces re-layout
                                // after their children changed; the size is reported as 0 by 0.
                                if (nativeView instanceof LayoutCallback) {
                                    ((LayoutCallback) nativeView).onEvent();
                                }
                                if (nativeView instanceof SizeChangeListener) {
                                    ((SizeChangeListener) nativeView).onSizeChanged(0, 0);
                                }
                                nativeView.applyColors();
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            tracker.logEvent("click");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (listener != null) {
                                listener.onAdError("ADMOB: error " + errorCode + " - " + finalUnitId);
                            }
                            tracker.logError(errorCode);
                            Log.wtf(logTag, "onAdFailedToLoad Code: " + errorCode + " - " + finalUnitId);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            if (listener != null)
                                listener.onAdOpened();
                            tracker.logEvent("impression");
                        }
                    });

            // Places the AdChoices overlay in the top-left corner of the ad.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build();
            adLoader = builder.withNativeAdOptions(adOptions).build();

            AdRequest.Builder request = new AdRequest.Builder();
            if (AdHelper.isLocationEnabled(this.context2)) {
                SdkLog.log("Admob with location");
                LocationManager lm = (LocationManager) context2.getSystemService(Context.LOCATION_SERVICE);
                Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                request.setLocation(loc);

                // Only a null keyword value is skipped here, so an empty string is passed as one
                // keyword; commas split it as in the banner wrapper.
                if (AppConfig.getInstance(context2).getString("keyword", null) != null) {
                    String keywords = AppConfig.getInstance(context2).getString("keyword", null);
                    if (keywords.contains(",")) {
                        String[] words = keywords.split(",");
                        for (String k : words) {
                            request.addKeyword(k);
                        }
                    } else {
                        request.addKeyword(keywords);
                    }
                }
            }
            // Starts the request; results arrive through the two listeners above.
            adLoader.loadAd(request.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
