/*
 * Button handler that dismisses the dialog and then finishes the hosting DialogActivity, so
 * closing the dialog also ends its screen.
 */
package com.facebook.adx.dialog;

import android.content.DialogInterface;

import com.facebook.adx.activity.DialogActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final DialogActivity activity;

    public CloseDialogListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
