/*
 * Passes InterstitialManager callbacks to the controller's AdStateListener. A load and a final
 * error both become onAdReady, a close becomes onAdDismissed, and an open is ignored.
 * controller.listener must be set before any callback arrives.
 */
package com.facebook.adx.interstitial;

public class ControllerAdListener implements AdCallback {
    public final InterstitialController controller;

    public ControllerAdListener(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded() {
        this.controller.listener.onAdReady();
    }

    @Override
    public void onAdClosed() {
        this.controller.listener.onAdDismissed();
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdError(String errMsg) {
        this.controller.listener.onAdReady();
    }
}
