/*
 * Updates the dialog label once per tick, and when the timer ends it dismisses the dialog and
 * shows the binder's display.
 */
package com.facebook.adx.interstitial;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTimerTask extends CountDownTimer {
    public final Dialog dialog;
    public final TextView label;
    public final CountdownBinder binder;

    public CountdownTimerTask(CountdownBinder binder, long millisInFuture, long countDownInterval, TextView loading, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.binder = binder;
        this.label = loading;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed before show() so that it does not cover the ad.
        dialog.dismiss();
        binder.display.show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left shows "4s".
        label.setText("AD WILL SHOW IN " + (millisUntilFinished / 1000) + "s");
    }
}
