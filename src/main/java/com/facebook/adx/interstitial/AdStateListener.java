/*
 * Receives controller-level ad state from ControllerAdListener and ReloadTask.
 */
package com.facebook.adx.interstitial;

public interface AdStateListener {
    void onSessionStart();

    void onAdDismissed();

    void onAdReady();

    void showNextAd();
}
