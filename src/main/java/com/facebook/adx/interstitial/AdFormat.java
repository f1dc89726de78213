package com.facebook.adx.interstitial;

import android.content.Context;

import com.facebook.adx.ads2.AdDisplay;
import com.facebook.adx.ads2.AdMobInterstitialAd;
import com.facebook.adx.ads2.AppLovinInterstitialAd;
import com.facebook.adx.ads2.FacebookInterstitialAd;

/**
 * The ad networks and the SDK's own formats, by the name the placement config gives them.
 */
public enum AdFormat {
    ADX("admob"),
    FB("facebook"),
    APPLOVIN("applovin"),
    BANNER("banner"),
    NATIVE("native"),
    WEB("web");

    public final String configName;

    AdFormat(String configName) {
        this.configName = configName;
    }

    /** The network a config entry names, by its config name or its own; null when unknown. */
    public static AdFormat fromName(String name) {
        for (AdFormat format : values()) {
            if (format.configName.equalsIgnoreCase(name) || format.name().equalsIgnoreCase(name)) {
                return format;
            }
        }
        return null;
    }

    /** The full-screen ad of a network for one placement's ad unit. */
    public static AdDisplay createAd(Context context, AdFormat network, String id, AdListener2 listener, String placement) {
        switch (network) {
            case ADX:
                return new AdMobInterstitialAd(context, listener, id, TrackingMode.INAPP);
            case FB:
                return new FacebookInterstitialAd(context, listener, id, TrackingMode.INAPP);
            case APPLOVIN:
                return new AppLovinInterstitialAd(context, listener, id, placement);
            default:
                throw new IllegalArgumentException("no full-screen ad for " + network);
        }
    }
}
