/*
 * When the loading dialog is shown, it starts a CountdownTimerTask that runs for delay
 * milliseconds and ticks each second; the timer then shows the held display.
 */
package com.facebook.adx.interstitial;

import android.app.Dialog;
import android.widget.TextView;

import com.facebook.adx.ads2.AdDisplay;
import com.facebook.adx.util.LoadingDialogCallback;

public class CountdownBinder implements LoadingDialogCallback {
    public final int delay;
    public final AdDisplay display;

    public CountdownBinder(InterstitialManager interstitialManager, int delay, AdDisplay current) {
        this.delay = delay;
        this.display = current;
    }

    @Override
    public void onLoadingShown(final TextView label, final Dialog dialog) {
        new CountdownTimerTask(this, delay, 1000, label, dialog).start();
    }
}
