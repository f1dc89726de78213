/*
 * Holds the StoreActivity for the grid layout's back-press callback and declares no methods of its
 * own.
 */
package com.facebook.adx.store;

import com.facebook.adx.view.AppGridLayout;

public class BackPressListener implements AppGridLayout.OnBackPressListener {
    public final StoreActivity activity;

    public BackPressListener(StoreActivity storeActivity) {
        this.activity = storeActivity;
    }
}
