/*
 * Publishes one dynamic launcher shortcut, labelled Recommend, that opens the store activity by
 * its class name. It needs API 25, where ShortcutManager exists.
 */
package com.facebook.adx.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.Collections;

/**
 * The launcher shortcut that the config turns on with shortcut_v25: the store of recommended apps.
 */
public class ShortcutHelper {

    @TargetApi(25)
    public static void createDynamicShortcuts(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // Without a shortcut manager no shortcut is made and the method just returns.
        if (manager == null) {
            return;
        }
        // The target is named by a class-name string, so the store activity must be declared under
        // exactly that name.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setClassName(context, "com.facebook.adx.store.StoreActivity");
        ShortcutInfo store = new ShortcutInfo.Builder(context, "store")
                .setShortLabel("Recommend")
                .setIntent(intent)
                .build();
        // setDynamicShortcuts replaces the app's whole dynamic set, so every call leaves just this
        // one shortcut, with id store.
        manager.setDynamicShortcuts(Collections.singletonList(store));
    }
}
