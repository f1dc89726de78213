/*
 * Passes a close-button click to WebInterstitialActivity's back handling, which finishes it
 * because the activity keeps the default onBackPressed.
 */
package com.facebook.adx.ads.wrapper.web;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final WebInterstitialActivity activity;

    public BackClickListener(WebInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
