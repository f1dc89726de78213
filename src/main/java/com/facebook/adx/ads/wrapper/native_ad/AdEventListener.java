/*
 * Receives ad callbacks for NativeInterstitialActivity. Only an error does anything: it logs the
 * message through SdkLog and finishes the activity, so a failed ad does not leave the dimmed
 * screen open.
 */
package com.facebook.adx.ads.wrapper.native_ad;

import com.facebook.adx.interstitial.AdCallback;
import com.facebook.adx.util.SdkLog;

public class AdEventListener implements AdCallback {

    public final NativeInterstitialActivity activity;

    public AdEventListener(NativeInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdError(String error) {
        SdkLog.log(error);
        activity.finish();
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }
}
