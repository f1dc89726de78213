/*
 * Receives a loading dialog once it is shown, with its text view, so the receiver can change the
 * text and later dismiss the dialog.
 */
package com.facebook.adx.util;

import android.app.Dialog;
import android.widget.TextView;

/**
 * Told when a loading dialog is up, with its text and the dialog to close.
 */
public interface LoadingDialogCallback {
    void onLoadingShown(TextView loading, Dialog dialog);
}
