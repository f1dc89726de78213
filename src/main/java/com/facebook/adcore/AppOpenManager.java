/*
 * Shows ads as the app's activities come to the foreground by listening to every activity
 * lifecycle event. onActivityStarted does the main work: it skips excluded screens and reads the
 * "ad_ad_open" JSON config from AppConfig. It then either shows a preloaded app-open ad, when an
 * admob unit is configured, or falls back to an interstitial loader kept in adLoaders, and finally
 * runs any per-activity "auto_" placement action. The static adShowing and lastAdTime are shared
 * with AppOpenCallback and AppOpenListener to keep ads from overlapping and to enforce a gap
 * between them. An app-open ad must be loaded by loadAppOpenAd before it can be shown, and it
 * stops counting as available once it is used or ages out.
 */
package com.facebook.adcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.facebook.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.interstitial.InterstitialManager;
import com.facebook.adx.update.UpdateAppActivity;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import framework.app.base.ads.helper.AdHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Time in milliseconds of the last ad allowed or closed; 0 means none yet, which canShowNow
     * lets through at once.
     */
    public static long lastAdTime = 0;
    public static Context appContext;
    public static String adUnitId;
    /**
     * True while an ad is on screen; set and cleared here, in AppOpenCallback and in
     * AppOpenListener, and checked before every app-open show.
     */
    public static boolean adShowing = false;
    public String currentActivityName;
    public Activity currentActivity;
    /**
     * Name of an activity created while adShowing was true; when an activity of that name is
     * destroyed, the ad is taken as closed.
     */
    public String pendingActivityName;
    /**
     * Interstitial loaders keyed by placement: "ad_open" for the fallback, and "auto_" activity
     * names or configured names for the auto placements.
     */
    public Map<String, InterstitialManager> adLoaders = new HashMap<String, InterstitialManager>();
    public AppConfig prefs;
    /**
     * Key in a placement's config object that names the action to run.
     */
    public String actionKey = "ad_action";
    /**
     * Set when the tracked activity saves its state and reset on any destroy, so the fallback
     * interstitial shows only on return to a backgrounded activity, not on its first start.
     */
    public boolean savedInstance = false;

    /**
     * Activity names recorded the first time they pass the rate check for the fallback
     * interstitial.
     */
    public Map<String, Boolean> shownPlacements = new HashMap();

    public AppOpenManager(Context context){
        appContext = context;
        prefs = AppConfig.getInstance(context);
    }

    /**
     * Rate limit used before showing an ad. It passes on the first call, or when more than 8 whole
     * seconds have gone by, and then stamps lastAdTime with the current time. For example, 9 s
     * since the last ad passes (9 > 8), while 8.9 s truncates to 8 and fails. Calling it uses up
     * the slot, so call it only just before a show.
     */
    public static boolean canShowNow() {
        if (lastAdTime == 0) {
            lastAdTime = System.currentTimeMillis();
            return true;
        } else if ((System.currentTimeMillis() - lastAdTime) / 1000 > 8) {
            lastAdTime = System.currentTimeMillis();
            return true;
        }
        SdkLog.log("####Slowdown baby! " + (System.currentTimeMillis() - lastAdTime) / 1000);
        return false;
    }

    //region Load App Open

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;

    /**
     * Starts an asynchronous app-open load for adUnitId unless a fresh ad is already held; success
     * stores the ad and its load time, and a failure leaves appOpenAd null, so a later call loads
     * again.
     */
    public final void loadAppOpenAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        // A configured unit is replaced by a fixed ID whenever AdHelper.isLiveAdsEnabled(appContext) is false. The
        // static field keeps the replacement for later calls.
        if (adUnitId != null) {
            if (!AdHelper.isLiveAdsEnabled(appContext)) {
                adUnitId = "ca-app-pub-3940256099942544/3419835294";
            }
        }
        // Nothing is loaded until onActivityStarted has found an admob entry in the config.
        if (adUnitId == null) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                appContext, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    // a loaded ad is usable for 4 hours
    public boolean isAdAvailable() {
        // Also false once ads are removed, even when an ad is held.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L && !prefs.isRemoveAds();
    }
    //endregion

    // Interface ActivityLifecycleCallback methods
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every new activity runs the update check and becomes the tracked name.
        UpdateAppActivity.checkForUpdate(activity);
        currentActivityName = activity.getClass().getSimpleName();
        // An activity created while an ad is up is taken to be the ad's own screen.
        if (adShowing) {
            pendingActivityName = currentActivityName;
        }
    }

    /**
     * Any destroy clears the tracked activity; destroying the remembered ad screen ends adShowing
     * and starts the 8-second gap again from now.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivityName = null;
        currentActivity = null;
        savedInstance = false;
        if (pendingActivityName != null) {
            if (pendingActivityName.equals(activity.getClass().getSimpleName())) {
                adShowing = false;
                pendingActivityName = null;
                lastAdTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the host for app-open show calls.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outInstanceState) {
        //mark the activity that has been saved (not recreated)
        if (currentActivityName == null)
            return;
        // Only the tracked activity counts, so another activity saving its state does not enable
        // the fallback.
        if (currentActivityName.equals(activity.getClass().getSimpleName())) {
            savedInstance = true;
        }
    }

    /**
     * Runs on each activity start in three stages: exclusion checks, the app-open or fallback ad,
     * and the per-activity auto placement.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Fills in the name when onActivityCreated was not seen for this activity, or after a
        // destroy cleared it.
        if (currentActivityName == null) {
            currentActivityName = activity.getClass().getSimpleName();
        }

        // Users who removed ads skip both the app-open ad and the auto placements.
        if (prefs.isRemoveAds()) {
            return;
        }
        String autoPlacement = "auto_" + activity.getClass().getSimpleName().toLowerCase();
        currentActivity = activity;

        // Screens whose lower-cased simple name contains one of these words, or that are ad
        // activities themselves, never get an app-open ad; nor does any screen while another ad is
        // showing.
        boolean isDisable = adShowing
                || activity.getClass().getSimpleName().toLowerCase().contains("splash")
                || activity.getClass().getSimpleName().toLowerCase().contains("policy")
                || activity.getClass().getSimpleName().toLowerCase().contains("privacy")
                || activity.getClass().getSimpleName().toLowerCase().contains("billing")
                || activity.getClass().getSimpleName().toLowerCase().contains("ads")
                || activity.getClass().getSimpleName().toLowerCase().contains("adactivity")
                || activity.getClass().getSimpleName().toLowerCase().contains("audiencenetworkactivity")
                || activity.getClass().getSimpleName().toLowerCase().contains("adunit")
                || activity instanceof BannerInterstitialActivity
                || activity instanceof NativeInterstitialActivity
                || activity instanceof WebInterstitialActivity
                || activity instanceof AppLovinFullscreenActivity;

        if (!isDisable) {
            String adConfig = prefs.getString("ad_ad_open", null);
            // Enabled by default: any exception while reading the config is ignored by the catch,
            // and the steps below still run.
            boolean isEnable = true;
            try {
                JSONObject objAd = new JSONObject(adConfig);
                // A status of 0 turns the placement off from the server side.
                if (objAd.has("status") && objAd.getInt("status") == 0) {
                    SdkLog.logWithTag("MON", "PLACEMENT " + "ad_ad_open" + " DISABLE FROM SERVER");
                    isEnable = false;
                } else if (objAd.has("config")) {
                    JSONObject enable = new JSONObject(objAd.getString("config"));
                    // Because && binds before ||, each has/check pair is one condition. The screen
                    // is excluded when the exclude string contains the simple name (a substring
                    // match), when AdHelper rejects the target, or when a skip count is set and
                    // checkSkip fails. The time_limit is checked only when none of those apply.
                    if (enable.has("exclude") && enable.getString("exclude").contains(activity.getClass().getSimpleName())
                            || AdHelper.isTargetExcluded(activity, objAd, "ad_ad_open")
                            || enable.has("skip") && !AdHelper.checkSkip(appContext, "ad_ad_open", enable.getInt("skip"))) {
                        isEnable = false;
                    } else if (enable.has("time_limit") && !AdHelper.checkTimeLimit(appContext, "ad_ad_open", enable.getInt("time_limit"))) {
                        isEnable = false;
                    }
                }
            } catch (Exception ex) {

            }
            if (isEnable) {
                String adOpenConfig = prefs.getString("ad_ad_open", "");
                if (!adOpenConfig.isEmpty()) {
                    try {
                        // Takes the id of the first network entry named admob as the app-open
                        // unit; other networks are ignored, so without an admob entry adUnitId
                        // keeps any earlier value, because it is static.
                        JSONArray object = AdHelper.getNetworks(appContext, adOpenConfig);
                        if (object != null) {
                            for (int i = 0; i < object.length(); i++) {
                                JSONObject item = object.getJSONObject(i);
                                String network = item.getString("network");
                                String unitId = item.getString("id");
                                if (network.equals("admob")) {
                                    adUnitId = unitId;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                // With a unit ID the app-open ad is used; without one, the fallback interstitial
                // stored under "ad_open" is used.
                if (adUnitId != null) {
                    // canShowNow comes last, so its timestamp is used up only when nothing is
                    // showing and a fresh ad is held; in every other case a load starts for a
                    // later start.
                    if (!adShowing && isAdAvailable() && canShowNow()) {
                        AppOpenCallback fullScreenContentCallback =
                                new AppOpenCallback(this);
                        // Hosted by the activity set above; AppOpenCallback raises adShowing once
                        // the ad is visible.
                        appOpenAd.show(currentActivity, fullScreenContentCallback);
                    } else {
                        loadAppOpenAd();
                    }
                } else {
                    // The fallback shows only once its loader reports ready; the first start with
                    // config only creates and stores the loader.
                    if (adLoaders.get("ad_open") != null && adLoaders.get("ad_open").isReady()) {
                        if (savedInstance) {
                            boolean canShow = true;
                            if (!canShowNow()) {
                                canShow = false;
                            } else if (shownPlacements.get(activity.getClass().getSimpleName()) == null) {
                                shownPlacements.put(activity.getClass().getSimpleName(), true);
                            }
                            if (canShow) {
                                adLoaders.get("ad_open").showAfterDelay();
                                // Raised straight away; AppOpenListener.onAdClosed, or the destroy
                                // of the remembered ad screen, clears it.
                                adShowing = true;
                            }
                        }
                    } else {
                        if (prefs.getString("ad_ad_open", "").isEmpty()) {
                            SdkLog.log("###MON: NO AD OPEN CONFIG");
                        } else {
                            // Built with the application context and stored, so later starts reuse
                            // this one loader instead of loading again.
                            InterstitialManager adLoader = new InterstitialManager(appContext, "ad_open");
                            adLoader.listener = new AppOpenListener(AppOpenManager.this);
                            adLoader.loadAd();
                            adLoaders.put("ad_open", adLoader);
                        }
                    }
                }
            }
        }

        // The per-activity config key is "ad_" plus autoPlacement; for example, MainActivity reads
        // "ad_auto_mainactivity". This stage runs even when the app-open stage was skipped.
        String placementConfig = prefs.getString("ad_" + autoPlacement, "");
        if (!placementConfig.isEmpty()) {
            try {
                JSONObject json = new JSONObject(placementConfig);
                if (json.has("config")) {
                    JSONObject enable = new JSONObject(json.getString("config"));
                    // The action is compared against each name in turn, and exceptions in any
                    // branch are swallowed by the catch below.
                    if (enable.has(actionKey)) {
                        if (enable.getString(actionKey).equals("load")) {
                            // The loader is stored under the ad_show name, not this activity's, so
                            // a load on one screen with ad_show set to another screen's auto_ name
                            // prepares that screen's show action.
                            String placement = enable.getString("ad_show");
                            InterstitialManager adLoader = new InterstitialManager(activity, placement);
                            adLoader.loadAd();
                            SdkLog.log("###LOAD AD FOR PLACEMENT: " + placement);
                            adLoaders.put(placement, adLoader);
                        }
                        if (enable.getString(actionKey).equals("show")) {
                            // Plays the loader stored under this activity's own auto placement.
                            adLoaders.get(autoPlacement).showAfterDelay();
                            SdkLog.log("###SHOW AD FOR PLACEMENT: " + autoPlacement);
                        }
                        // Loads on the first visit and shows on a later visit once the loader is
                        // ready; while it is still loading, nothing happens.
                        if (enable.getString(actionKey).equals("load_show_next")) {
                            if (adLoaders.get(autoPlacement) == null) {
                                InterstitialManager adLoader = new InterstitialManager(activity, autoPlacement);
                                adLoader.loadAd();
                                adLoaders.put(autoPlacement, adLoader);
                                SdkLog.log("###LOAD AD FOR PLACEMENT: " + autoPlacement);
                            } else if(adLoaders.get(autoPlacement) != null && adLoaders.get(autoPlacement).isReady()){
                                adLoaders.get(autoPlacement).showAfterDelay();
                                SdkLog.log("###SHOW AD FOR PLACEMENT: " + autoPlacement);
                            }
                        }
                        if (enable.getString(actionKey).equals("show_now")) {
                            // Creates a new loader each time, without storing it, and shows it
                            // behind a loading screen.
                            new InterstitialManager(activity, autoPlacement).showWithLoadingScreen();
                            SdkLog.log("###SHOW AD FOR PLACEMENT: " + autoPlacement);
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // do nothing.
    }
}
