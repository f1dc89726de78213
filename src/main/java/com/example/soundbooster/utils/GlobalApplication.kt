/*
 * Application entry point that keeps the application context for static access and starts the
 * SDK's services when the process starts. appContext is lateinit, so reading it before onCreate
 * runs throws. The billing cache built in onCreate is published as AdCache.instance and also
 * handed to checkMembership. That method merges the active purchases of both kinds and passes them
 * to the VIP check.
 */
package com.example.soundbooster.utils

import android.app.Application
import android.content.Context
import com.facebook.adcore.AppOpenManager
import com.facebook.adcore.InstallTracker
import com.facebook.adx.action.AppActions
import com.facebook.adx.cache2.AdCache
import com.facebook.adx.cache2.CacheLoader
import com.facebook.adx.cache2.CacheMapper
import com.facebook.adx.util.AppConfig
import com.facebook.adx.util.SdkLog
import com.facebook.adx.vip.VipManager
import sdk.core.SdkInstance

open class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before any SDK setup, so appContext is set by the time onCreate returns.
        appContext = applicationContext
        // The SDK: app-open and per-screen ads, its instance with the push actions, the billing
        // cache, install tracking with push registration, and the membership check.
        registerActivityLifecycleCallbacks(AppOpenManager(this))
        SdkInstance(this).actionHandler = AppActions(this)
        val cache = AdCache(AdCache.Config(this))
        AdCache.instance = cache
        val tracker = InstallTracker(this)
        InstallTracker.instance = tracker
        InstallTracker.trackInstall(tracker)
        InstallTracker.registerForPush(tracker)
        checkMembership(cache)
    }

    /** The VIP check over the active purchases of both kinds: subscriptions and one-time ones. */
    fun checkMembership(cache: AdCache) {
        // Each kind uses only the first billing service the cache emits, through take(1), and maps
        // it to that kind's purchases through the cache loader.
        fun activePurchases(kind: String) =
            CacheLoader(cache, kind).load(cache.dataSource.take(1).flatMapSingle(CacheMapper(cache, kind)))
        // zipWith waits for both kinds. If either fails, the error handler logs it and the VIP
        // check never runs. Otherwise the list holds the subscription values first, then the
        // one-time ones.
        activePurchases("subs").zipWith(activePurchases("inapp")) { subs, inapp -> subs.values + inapp.values }
            .subscribe({ purchases ->
                VipManager.checkVipStatus(true, AppConfig.getInstance(this), this, true, purchases)
            }, { error -> SdkLog.log("billing: $error") })
    }

    companion object {
        lateinit var appContext: Context
    }
}
