/*
 * Click handler that ignores every tap. It keeps the dialog reference but never reads it.
 */
package com.facebook.adx.listeners;

import android.view.View;

import com.facebook.adx.update.UpdateAppActivity;

public class NoOpClickListener implements View.OnClickListener {

    public final UpdateAppActivity.UpdateDialog host;

    public NoOpClickListener(UpdateAppActivity.UpdateDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

    }
}
