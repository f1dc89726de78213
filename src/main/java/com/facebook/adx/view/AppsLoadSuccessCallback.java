/*
 * Success handler of the apps fetch: hides the progress dialog, clears the refresh flag and swaps
 * the grid's items for the new list.
 */
package com.facebook.adx.view;

import com.facebook.adx.store.StoreActivity;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The apps came: the grid shows them and the loading ends.
 */
public class AppsLoadSuccessCallback implements Action1<List<JSONObject>> {
    public final StoreActivity activity;

    public AppsLoadSuccessCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<JSONObject> apps) {
        activity.progressDialog.dismiss();
        activity.refreshView.setRefreshing(false);
        // Clearing and then adding replaces the contents in place, so anything holding this list
        // sees the new apps.
        activity.refreshView.items.clear();
        activity.refreshView.items.addAll(apps);
        // The grid redraws only after this notice; an empty answer leaves an empty grid.
        activity.refreshView.adapter.notifyDataSetChanged();
    }
}
