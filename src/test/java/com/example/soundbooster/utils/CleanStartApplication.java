/*
 * Test application that clears the static state earlier tests in the shared Robolectric process
 * may have left, then registers the Play billing service before the real startup runs. The order
 * matters: every reset and the billing registration happen before super.onCreate, so
 * GlobalApplication's own start sees empty singletons and a service it can bind. bindPlayBilling
 * is public and returns the new billing object, so a test can rebind and keep a handle on it.
 */
package com.example.soundbooster.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.PlayBillingStandIn;
import com.example.soundbooster.playback.service.SoundService;
import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.cache.ImageLoader;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;

/**
 * The app as the manifest names it, started as a device starts it: Robolectric keeps one process
 * for all tests, so the singletons that a real start would find empty are emptied first, and Play's
 * billing service is there, as on a device with Play.
 */
public class CleanStartApplication extends GlobalApplication {
    @Override
    public void onCreate() {
        // Each singleton field is set to null so that state written by an earlier test does not
        // carry over.
        AppConfig.instance = null;
        DeviceInfo.instance = null;
        ImageLoader.instance = null;
        com.facebook.adx.install.EventLogger.instance = null;
        // These are the app-open ad timing and showing flags that tests such as the splash test
        // read and shift.
        AppOpenManager.lastAdTime = 0;
        AppOpenManager.adShowing = false;
        AppOpenManager.adUnitId = null;
        SoundService.Companion.setRunning(false);
        SoundService.Companion.setMusicActive(false);
        bindPlayBilling();
        super.onCreate();
    }

    /** Play's billing service: found for its BIND intent and bound to a new stand-in, unpaid. */
    public PlayBillingStandIn bindPlayBilling() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // addServiceIfNotPresent, then clearing before adding the filter, lets this method run
        // more than once without registering duplicate filters.
        shadowOf(getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(getPackageManager()).clearIntentFilterForService(play);
        shadowOf(getPackageManager()).addIntentFilterForService(play, new IntentFilter(bind.getAction()));
        PlayBillingStandIn billing = new PlayBillingStandIn();
        // Binding with this intent now connects to the billing object returned below.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, play, billing);
        return billing;
    }
}
