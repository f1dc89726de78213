package com.facebook.adx.interstitial;

/**
 * Callbacks from the manager to its caller. onAdError also covers config, network and removed-ads
 * failures.
 */
public interface AdCallback {
    //ad is loaded and ready to show
    void onAdLoaded();

    //ad is closed
    void onAdClosed();

    //ad is opened
    void onAdOpened();

    //an error has occurred while loading an ad
    void onAdError(String errMsg);
}
