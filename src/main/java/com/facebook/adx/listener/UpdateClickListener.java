/*
 * Click handler that builds a market-scheme view intent for the running app's package and starts
 * it through the update screen's helper.
 */
package com.facebook.adx.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.adx.update.UpdateAppActivity;

/**
 * The update screen's Update button: opens the app's page in the store.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final UpdateAppActivity.UpdateDialog host;

    public UpdateClickListener(UpdateAppActivity.UpdateDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) host.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        UpdateAppActivity.startActivityWithSafeDk(activity, intent);
    }
}
