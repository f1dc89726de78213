// Stand-in for Meta Audience Network (it can't be had here): a full-screen ad's events.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
