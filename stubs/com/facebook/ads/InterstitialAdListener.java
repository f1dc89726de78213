// Stand-in for Meta Audience Network (it can't be had here): a full-screen ad's events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
