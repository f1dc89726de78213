/*
 * Shared state for one interstitial flow: the activity, the manager, the state listener, a 15000
 * ms delay and the placement key.
 */
package com.facebook.adx.interstitial;

import android.app.Activity;

public class InterstitialController {

    public AdStateListener listener;
    public Integer delay = 15000;
    public String placementKey = "first_time";
    public InterstitialManager interstitial;
    public Activity activity;

    public InterstitialController(Activity activity) {
        this.activity = activity;
    }
}
