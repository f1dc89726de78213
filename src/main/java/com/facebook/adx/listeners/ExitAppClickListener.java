/*
 * Click handler for the update dialog that kills the app's own process when the config forces an
 * update, and otherwise only finishes the activity hosting the dialog. Under a forced update the
 * whole app exits instead of returning to an earlier screen.
 */
package com.facebook.adx.listeners;

import android.app.Activity;
import android.view.View;

import com.facebook.adx.update.UpdateAppActivity;

public class ExitAppClickListener implements View.OnClickListener {

    public final UpdateAppActivity.UpdateDialog host;

    public ExitAppClickListener(UpdateAppActivity.UpdateDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.config.isForceUpdate()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // The dialog's context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) host.getContext();
            activity.finish();
        }
    }
}
