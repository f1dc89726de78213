/*
 * Closes the banner interstitial by passing a click to the activity's back handling, which
 * finishes it because the activity keeps the default onBackPressed.
 */
package com.facebook.adx.ads.wrapper.banner;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final BannerInterstitialActivity activity;

    public BackClickListener(BannerInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
