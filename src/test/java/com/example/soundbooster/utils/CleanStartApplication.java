package com.example.soundbooster.utils;

import com.example.soundbooster.playback.service.SoundService;
import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.cache.ImageLoader;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;

/**
 * The app as the manifest names it, started as a device starts it: Robolectric keeps one process
 * for all tests, so the singletons that a real start would find empty are emptied first.
 */
public class CleanStartApplication extends GlobalApplication {
    @Override
    public void onCreate() {
        AppConfig.instance = null;
        DeviceInfo.instance = null;
        ImageLoader.instance = null;
        com.facebook.adx.install.InstallTracker.instance = null;
        AppOpenManager.lastAdTime = 0;
        AppOpenManager.adShowing = false;
        AppOpenManager.adUnitId = null;
        SoundService.Companion.setRunning(false);
        SoundService.Companion.setMusicActive(false);
        super.onCreate();
    }
}
