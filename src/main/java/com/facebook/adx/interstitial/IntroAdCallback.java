package com.facebook.adx.interstitial;

import com.facebook.adx.util.SdkListener;

public class IntroAdCallback implements SdkListener {
    public final InterstitialController controller;

    public IntroAdCallback(InterstitialController controller) {
        this.controller = controller;
    }

    /**
     * Once the SDK is ready, creates the "intro" manager and attaches the listener before loadAd,
     * so load results reach the controller.
     */
    @Override
    public void onComplete() {
        controller.interstitial = new InterstitialManager(controller.activity, "intro");
        controller.interstitial.listener = new ControllerAdListener(controller);
        controller.interstitial.loadAd();
    }
}
