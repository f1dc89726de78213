/*
 * Button handler that opens the feedback screen from the DialogActivity, then dismisses the dialog
 * and finishes that activity.
 */
package com.facebook.adx.dialog;

import android.content.DialogInterface;

import com.facebook.adx.activity.DialogActivity;
import com.facebook.adx.feedback.FeedbackActivity;

public class FeedbackDialogListener implements DialogInterface.OnClickListener {
    public final DialogActivity activity;

    public FeedbackDialogListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This starts before finish, so the activity is still live as the launching context.
        FeedbackActivity.start(activity);
        dialog.dismiss();
        activity.finish();
    }
}
