/*
 * Maps config names to ad sources and builds the matching ad object. fromName resolves a name from
 * the placement config. createAd turns it into a full-screen ad, and createNativeAd into a native
 * ad bound into a placeholder. Both hand the given listener to the ad, which reports back through
 * it.
 */
package com.facebook.adx.interstitial;

import android.content.Context;

import com.facebook.adx.ads2.AdDisplay;
import com.facebook.adx.ads2.AdMobInterstitialAd;
import com.facebook.adx.ads2.AdMobNativeAd;
import com.facebook.adx.ads2.AdWebView;
import com.facebook.adx.ads2.AppLovinInterstitialAd;
import com.facebook.adx.ads2.BaseAdView;
import com.facebook.adx.ads2.FacebookInterstitialAd;
import com.facebook.adx.ads2.FacebookNativeAd;
import com.facebook.adx.ads2.NativeAdLoader;
import com.facebook.adx.interstitial.banner.BannerInterstitialAd;
import com.facebook.adx.interstitial.nativead.NativeInterstitialAd;
import com.facebook.adx.interstitial.web.WebInterstitialAd;
import com.facebook.adx.placeholder.AdPlaceholderView;

/**
 * The ad networks and the SDK's own formats, by the name the placement config gives them.
 */
public enum AdNetwork {
    ADX("admob"),
    FB("facebook"),
    APPLOVIN("applovin"),
    BANNER("banner"),
    NATIVE("native"),
    WEB("web");

    public final String configName;

    AdNetwork(String configName) {
        this.configName = configName;
    }

    /** The network a config entry names, by its config name or its own; null when unknown. */
    public static AdNetwork fromName(String name) {
        for (AdNetwork network : values()) {
            // Case-insensitive on both names: "ADMOB", "admob" and "adx" all give ADX. A null name
            // matches nothing and yields null.
            if (network.configName.equalsIgnoreCase(name) || network.name().equalsIgnoreCase(name)) {
                return network;
            }
        }
        return null;
    }

    /** The full-screen ad of a network for one placement's ad unit; a web ad's unit is its page. */
    public static AdDisplay createAd(Context context, AdNetwork network, String id, AdDisplayListener listener, String placement) {
        // network must not be null, because switching on a null enum throws NullPointerException;
        // a fromName miss has to be handled before this call.
        switch (network) {
            case ADX:
                return new AdMobInterstitialAd(context, listener, id, TrackingMode.INAPP);
            case FB:
                return new FacebookInterstitialAd(context, listener, id, TrackingMode.INAPP);
            case APPLOVIN:
                // Only this network also receives the placement name.
                return new AppLovinInterstitialAd(context, listener, id, placement);
            case BANNER:
                return new BannerInterstitialAd(context, listener, TrackingMode.INAPP, id);
            case NATIVE:
                return new NativeInterstitialAd(context, listener, TrackingMode.INAPP, id);
            // Only WEB reaches the default, since every other constant has its own case.
            default:
                return new WebInterstitialAd(context, listener, id, TrackingMode.INAPP, id);
        }
    }

    /** The native ad of a network bound into {@code adView}; a web ad, whose unit is its page; the SDK's own server ad for the others. */
    public static BaseAdView createNativeAd(Context context, AdNetwork network, String unitId, AdDisplayListener listener,
                                            AdConfig config, AdPlaceholderView adView) {
        // Checked by identity in this order. BANNER, NATIVE, APPLOVIN and null all fall through to
        // the SDK's own loader.
        if (network == FB) {
            return new FacebookNativeAd(context, unitId, listener, config, adView);
        }
        if (network == ADX) {
            return new AdMobNativeAd(context, unitId, listener, config, adView);
        }
        if (network == WEB) {
            return new AdWebView(context, unitId, listener, config, adView);
        }
        return new NativeAdLoader(context, unitId, listener, config, adView);
    }
}
