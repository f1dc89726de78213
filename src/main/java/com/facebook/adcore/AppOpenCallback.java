/*
 * Full-screen callbacks for a shown app-open ad that keep the shared adShowing flag in step with
 * what is on screen and, on dismissal, drop the used ad and start loading the next one.
 */
package com.facebook.adcore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        appOpenManager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        // The reload comes after the reference is cleared, because loadAppOpenAd returns early
        // while an ad is still available.
        appOpenManager.loadAppOpenAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.adShowing = true;
    }
}
