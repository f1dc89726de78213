/*
 * Listener for the fallback interstitial loader; it prints load errors and, on close, clears the
 * shared adShowing flag so that later activity starts may show ads again.
 */
package com.facebook.adcore;

import com.facebook.adx.interstitial.AdCallback;

public class AppOpenListener implements AdCallback {
    public AppOpenListener(AppOpenManager appOpenManager) {
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdError(String errorMessage) {
        System.out.println("###Erorr:" + errorMessage);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        AppOpenManager.adShowing = false;
    }
}
