/*
 * Error handler of the apps fetch: hides the progress dialog, clears the refresh flag so another
 * pull can start, and shows a short toast.
 */
package com.facebook.adx.view;

import android.widget.Toast;

import com.facebook.adx.store.StoreActivity;

import rx.functions.Action1;

/**
 * The apps could not be fetched: the loading ends and the screen says so.
 */
public class AppsLoadErrorCallback implements Action1<Throwable> {
    public final StoreActivity activity;

    public AppsLoadErrorCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable error) {
        activity.progressDialog.dismiss();
        // Without this reset, AppGridLayout would ignore every later pull as a refresh already in
        // progress.
        activity.refreshView.setRefreshing(false);
        Toast.makeText(activity, "Can't load the apps, pull down to try again", Toast.LENGTH_SHORT).show();
    }
}
