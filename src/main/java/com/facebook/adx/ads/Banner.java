/*
 * Lays out one banner ad at a time inside a RelativeLayout, drawing from an ordered queue of ad
 * views across several networks. loadConfig reads the placement's JSON from AppConfig, builds an
 * AdConfig and appends one AdBannerView per listed network; showNextAd then shows the queue's
 * current entry. When an ad reports an error or yields no view, showFallback moves to the next
 * entry, and once the queue runs out it clears the layout and tells baseAdListener. config,
 * adQueue and loadFailed are shared between loading and showing, so loadConfig must run before
 * showNextAd.
 */
package com.facebook.adx.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.adx.interstitial.AdCallback;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.AdQueue;
import com.facebook.adx.ads2.AdBannerView;
import com.facebook.adx.ads2.AdMobBannerAd;
import com.facebook.adx.ads2.AdSizeType;
import com.facebook.adx.ads2.AppLovinBannerAd;
import com.facebook.adx.ads2.FacebookBannerAd;
import com.facebook.adx.ads2.NativeAdLoader;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;

import framework.app.base.ads.helper.AdHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner extends RelativeLayout implements AdDisplayListener {
    public AdCallback baseAdListener;
    public AdConfig config;
    public View adView;
    /**
     * Filled only by loadConfig, which appends without clearing, so loading twice queues each
     * network twice.
     */
    public AdQueue<AdBannerView> adQueue = new AdQueue<>();
    public AppConfig prefs;
    public String placementId;
    /**
     * Set when parsing or building the queue throws; showNextAd then reports an error to
     * baseAdListener instead of showing anything.
     */
    public boolean loadFailed = false;
    /**
     * Height given to each ad view's layout params; the width is always MATCH_PARENT.
     */
    public int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Config is not loaded here: the caller runs loadConfig before showNextAd.
     */
    public Banner(Context context, String id) {
        super(context);
        placementId = id;
    }

    /**
     * placementId stays null here, so loadConfig looks up the key "ad_null" and falls back to
     * "ad_banner".
     */
    public Banner(Context context) {
        super(context);
        loadConfig();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdError(String error) {
        // Any network error skips to the next queued ad, or ends in baseAdListener.onAdError when
        // none is left.
        SdkLog.log(error);
        showFallback();
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    public final void showAd(AdBannerView ad) {
        // loadAd is called before getView; a null view means this entry has nothing to show and
        // showFallback tries the next, so a run of empty entries walks the whole queue.
        ad.loadAd();
        removeAllViews();
        adView = ad.getView();
        if (adView == null) {
            SdkLog.log("#Load Next Ads");

            showFallback();
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(params);
        addView(adView);
        // Padding and margin arrays are read in left, top, right, bottom order and converted from
        // dp, so they need at least four entries. For example padding {8, 4, 8, 4} on a SMALL
        // com.google.android.gms.ads.AdView keeps only top and bottom, setting (0, 4dp, 0, 4dp) in
        // pixels.
        if (config.getPadding() != null) {
            if (adView.getClass().getName().equals("com.google.android.gms.ads.AdView") && (config.type == AdSizeType.SMALL || config.type == AdSizeType.SIMPLE)) {
                adView.setPadding(0, AdHelper.dpToPx(getContext(), config.getPadding()[1]), 0, AdHelper.dpToPx(getContext(), config.getPadding()[3]));
            } else if (adView.getClass().getName().equals("com.facebook.ads.AdView") && (config.type == AdSizeType.SMALL || config.type == AdSizeType.SIMPLE)) {
                // Facebook banners in small layouts keep their own padding
            } else {
                adView.setPadding(AdHelper.dpToPx(getContext(), config.getPadding()[0]), AdHelper.dpToPx(getContext(), config.getPadding()[1]), AdHelper.dpToPx(getContext(), config.getPadding()[2]), AdHelper.dpToPx(getContext(), config.getPadding()[3]));
            }
        }
        // Margin is applied as padding on this layout itself, around the ad view, with the same
        // per-class rules as the ad padding above.
        if (config.getMargin() != null) {
            if (adView.getClass().getName().equals("com.google.android.gms.ads.AdView") && (config.type == AdSizeType.SMALL || config.type == AdSizeType.SIMPLE)) {
                setPadding(0, AdHelper.dpToPx(getContext(), config.getMargin()[1]), 0, AdHelper.dpToPx(getContext(), config.getMargin()[3]));
            } else if (adView.getClass().getName().equals("com.facebook.ads.AdView") && (config.type == AdSizeType.SMALL || config.type == AdSizeType.SIMPLE)) {
                // Facebook banners in small layouts keep their own margin
            } else {
                setPadding(AdHelper.dpToPx(getContext(), config.getMargin()[0]), AdHelper.dpToPx(getContext(), config.getMargin()[1]), AdHelper.dpToPx(getContext(), config.getMargin()[2]), AdHelper.dpToPx(getContext(), config.getMargin()[3]));
            }
        }
    }

    public final void loadConfig() {
        prefs = AppConfig.getInstance(getContext());
        // With ads removed nothing is read, leaving config and the queue as they were.
        if (prefs.isRemoveAds()) {
            return;
        }
        // The placement key "ad_" + placementId wins; the shared "ad_banner" entry is only the
        // fallback.
        String data = prefs.getString("ad_" + placementId, prefs.prefs.getString("ad_banner", null));
        try {
            JSONObject adJson = new JSONObject(data);
            // A status of 0 disables the placement: the method returns with config unset and
            // loadFailed still false, so showNextAd finds an empty queue and shows nothing.
            if (adJson.has("status") && adJson.getInt("status") == 0) {
                SdkLog.logWithTag("MON", "PLACEMENT " + placementId + " DISABLE FROM SERVER");
                return;
            }
            if (!AdHelper.shouldLoadPlacement(getContext(), adJson, placementId)) return;
            AdConfig adConfig = new AdConfig().fromJson(adJson);
            // A config set earlier through setConfig keeps its colors and layout type; only the
            // fields it leaves null take the freshly parsed values.
            if (config == null) {
                config = adConfig;
            } else {
                // Default colors are parsed but not used
                Color.parseColor("#386FE7");
                Color.parseColor("#FFFFFF");
                if (config.titleColor != null) {
                    adConfig.titleColor = config.titleColor;
                }
                if (config.descriptionColor != null) {
                    adConfig.descriptionColor = config.descriptionColor;
                }
                if (config.buttonColor != null) {
                    adConfig.buttonColor = config.buttonColor;
                }
                if (config.buttonTextColor != null) {
                    adConfig.buttonTextColor = config.buttonTextColor;
                }
                if (config.type != null) {
                    adConfig.type = config.type;
                }
                config = adConfig;
            }
            JSONArray networks = AdHelper.getNetworks(getContext(), data);
            if (networks != null) {
                for (int i = 0, len = networks.length(); i < len; i++) {
                    // Each entry needs network, id and layout strings; a missing one throws, stops
                    // the loop and sets loadFailed, keeping the entries already queued.
                    JSONObject adObj = networks.getJSONObject(i);
                    String areanNetwork = adObj.getString("network");
                    String unitId = adObj.getString("id");
                    String layout = adObj.getString("layout");
                    AdNetwork network = AdNetwork.fromName(areanNetwork);
                    // Unknown network names are skipped.
                    if (network == null) continue;
                    if (layout.equals("native")) {
                        adQueue.items.add(AdNetwork.createNativeAd(getContext(), network, unitId, this, config, null));
                    } else {
                        // AppLovin banners are only used when the AppLovin SDK is present
                        boolean appLovinAvailable = false;
                        if (network == AdNetwork.APPLOVIN) {
                            try {
                                Class.forName("com.applovin.mediation.ads.MaxAdView");
                                appLovinAvailable = true;
                            } catch (Exception e) {
                                appLovinAvailable = false;
                            }
                        }
                        // FB, ADX and APPLOVIN (only when MaxAdView loads) get their own banner
                        // classes; any other network, including APPLOVIN without that class, falls
                        // back to NativeAdLoader.
                        adQueue.items.add((network == AdNetwork.FB ? new FacebookBannerAd(getContext(), this, unitId, config) :
                                (network == AdNetwork.ADX ? new AdMobBannerAd(getContext(), unitId, this, config) : (network == AdNetwork.APPLOVIN
                                        && appLovinAvailable ? new AppLovinBannerAd(getContext(), unitId, this, config, placementId) :
                                        new NativeAdLoader(getContext(), unitId, this, config, null)))));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadFailed = true;
        }
    }

    public void showNextAd() {
        // Ads may have been removed after loading, so this is checked again on every call.
        if (AppConfig.getInstance(getContext()).isRemoveAds()) return;
        // With no listener a failed load falls through to the queue, which may be partly filled.
        if (loadFailed && baseAdListener != null) {
            baseAdListener.onAdError("");
            return;
        }

        if (adQueue.items.size() > 0) {
            AdBannerView ad = adQueue.getCurrent();
            if (ad != null) {
                showAd(ad);
            }
        }
    }

    public final void showFallback() {
        // Advances through the queue; when it is exhausted the layout is emptied and the listener
        // gets an empty error message.
        if (adQueue.hasNext()) {
            showAd(adQueue.next());
        } else {
            removeAllViews();
            if (baseAdListener != null) baseAdListener.onAdError("");
        }
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setBaseAdListener(AdCallback baseAdListener) {
        this.baseAdListener = baseAdListener;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When ads may not be shown, placementId and config stay null and nothing is loaded.
        if (!AdHelper.canShowAds(getContext())) {
            return;
        }
        // The view's tag names the placement and must be a String, as the cast throws otherwise.
        placementId = (String) getTag();
        loadConfig();
        try {
            // If loadConfig left config null, reading autoLoad throws and the catch swallows it,
            // so nothing is shown; autoLoad is a nullable Boolean, so null also means no automatic
            // load.
            if (config.autoLoad != null && config.autoLoad) {
                showNextAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
