/*
 * Finishes NativeInterstitialActivity when clicked; the activity attaches it to the template's
 * close view during creation.
 */
package com.facebook.adx.ads.wrapper.native_ad;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final NativeInterstitialActivity activity;

    public CloseClickListener(NativeInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
