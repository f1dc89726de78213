/*
 * Forwards a tap on the header's back button to the activity's own back handling, so the button
 * and the system back key share one exit flow.
 */
package com.facebook.adx.ads.webview;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
        public final GameActivity activity;
        public BackButtonListener(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
