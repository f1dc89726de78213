/*
 * Runnable that asks the controller's listener to show the next ad; that listener must already be
 * set.
 */
package com.facebook.adx.interstitial;

public class ReloadTask implements Runnable {
    public final InterstitialController controller;

    public ReloadTask(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.listener.showNextAd();
    }
}
