/*
 * Click handler for the update dialog that closes the activity hosting it only when the dialog's
 * config does not force an update. Under a forced update the tap does nothing.
 */
package com.facebook.adx.listeners;

import android.app.Activity;
import android.view.View;

import com.facebook.adx.update.UpdateAppActivity;

public class DismissClickListener implements View.OnClickListener {

    public final UpdateAppActivity.UpdateDialog host;

    public DismissClickListener(UpdateAppActivity.UpdateDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.config.isForceUpdate()) {
            // The dialog's context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) host.getContext();
            activity.finish();
        }
    }
}
