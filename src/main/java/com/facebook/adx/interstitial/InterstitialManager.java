/*
 * Builds an ordered queue of ad-network displays for one placement from stored JSON settings, then
 * loads them one at a time, moving to the next display when one fails. The constructor applies the
 * status, country-target, skip and time-limit gates and fills the queue, with a weighted random
 * choice of which display comes first. The displays report back through this class's
 * AdDisplayListener methods, which advance the queue or forward the event to listener. listener
 * must be set after construction and before loadAd. The current ad can be shown directly, after a
 * countdown dialog, or behind a loading dialog.
 */
package com.facebook.adx.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.ads.AutoCloseActivity;
import com.facebook.adx.ads2.AdDisplay;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.LoadingDialog;
import com.facebook.adx.util.LoadingDialogCallback;
import com.facebook.adx.util.SdkLog;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager implements AdDisplayListener {
    /**
     * The caller's callback. Every forward checks it for null, and showWithLoadingScreen replaces
     * it.
     */
    public AdCallback listener;
    public Context context;
    /**
     * The display at the cursor is the one loaded and shown, and onAdError moves the cursor
     * forward.
     */
    public AdQueue<AdDisplay> adQueue = new AdQueue();
    public boolean muteAudio = false;
    public boolean autoReload = false;
    /**
     * Set when no config is found or when reading the network list throws; loadAd reports it.
     */
    public boolean hasError = false;
    public String placement = "fullscreen";
    /**
     * Set only by the loading-screen callback, and read by that screen's 10 s timer.
     */
    public boolean adReady = false;
    public AppConfig settings;
    /**
     * Parsed from the "config" string of the placement JSON. showAfterDelay reads "show_after"
     * from it and showCountdownDialog reads "background".
     */
    public JSONObject placementConfig;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts AutoCloseActivity in a new task that clears the existing one. showAd posts it when
     * autoReload is true, and onAdClosed removes it.
     */
    public Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(context, AutoCloseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivitySafely(context, intent);
        }
    };

    /**
     * Returns quietly on a null intent. Otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick and then starts it.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    /**
     * All setup happens here. Any early return leaves the queue empty, and loadAd and showAd then
     * do nothing.
     */
    public InterstitialManager(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        adQueue.items.clear();
        adQueue.index = 0;
        settings = AppConfig.getInstance(context);
        // The key is "ad_" plus the placement, so "intro" reads "ad_intro". The stored
        // ad_fullscreen value is passed as the default.
        String cfg = settings.getString("ad_" + this.placement, AppConfig.getInstance(context).prefs.getString("ad_fullscreen", null));
        if (cfg == null) {
            hasError = true;
            // listener is always null during construction, so none of the constructor's errors
            // reach a callback. Only hasError carries this case and the network-list failure on to
            // loadAd.
            if (listener != null) {
                listener.onAdError("CONFIG IS NULL");
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(cfg);
            // A missing status counts as enabled and only 0 disables. A disabled placement returns
            // without setting hasError, so the queue stays empty and loadAd does nothing.
            boolean isEnabled = true;
            if (json.has("status")) {
                isEnabled = json.getInt("status") != 0;
            }
            if (!isEnabled) {
                SdkLog.logWithTag("MON", "PLACEMENT " + placement + " DISABLE FROM SERVER");
                return;
            }
            if (json.has("config")) {
                placementConfig = new JSONObject(json.getString("config"));
            }
            // "target" is a JSON array of country codes, and the placement continues only on an
            // exact match. For example, ["US","GB"] with "GB" continues, and with "FR" it returns.
            // If the array fails to parse, targetContains stays true.
            boolean targetContains = true;
            try {
                if (json.has("target")) {
                    JSONArray ar = new JSONArray(json.getString("target"));
                    String cc = AppConfig.getInstance(context).getCountryCode();
                    targetContains = Boolean.valueOf(false);
                    try {
                        for (int i = 0; i < ar.length(); i++) {
                            if (cc.equals(ar.get(i))) {
                                targetContains = Boolean.valueOf(true);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }

            if (!targetContains) return;

            // If either AdHelper check returns false, setup ends with an empty queue.
            if (placementConfig != null && placementConfig.has("skip"))
                if (!AdHelper.checkSkip(context, placement, placementConfig.getInt("skip"))) {

                    return;
                }

            if (placementConfig != null && placementConfig.has("time_limit"))
                if (!AdHelper.checkTimeLimit(context, placement, placementConfig.getInt("time_limit")))
                    return;
        } catch (JSONException e) {
            // malformed placement settings do not stop the networks from loading
        }

        // listener is still null here, so both checks only return.
        if (!AdHelper.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onAdError("MON: NETWORK ERROR!!!!");
            }
            return;
        }
        if (AppConfig.getInstance(context).isRemoveAds()) {
            if (listener != null) {
                listener.onAdError("MON: IS REMOVE ADS");
            }
            return;
        }
        try {
            // Each entry needs "network" and "id". A missing key throws into the catch below and
            // sets hasError, but the entries added before it stay in the queue and pickRandom is
            // skipped.
            JSONArray networks = AdHelper.getNetworks(context, cfg);
            if (networks != null) {
                for (int i = 0; i < networks.length(); i++) {
                    JSONObject n = networks.getJSONObject(i);
                    String name = n.getString("network");
                    String id = n.getString("id");
                    int rate = 0;
                    // ad_rate is read as a string. A non-number gives 0, and rate 0 adds no
                    // weight, so that display is only reached by fallback.
                    if (n.has("ad_rate")) {
                        String rateValue = n.getString("ad_rate");
                        try {
                            rate = Integer.parseInt(rateValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            rate = 0;
                        }
                    }
                    // Names that fromName cannot map are skipped and get no weight.
                    AdNetwork adNetwork = AdNetwork.fromName(name);
                    if (adNetwork != null) {
                        SdkLog.log("###MON: Network: " + adNetwork + " - Unit: " + id);
                        adQueue.items.add(AdNetwork.createAd(context, adNetwork, id, this, placement));
                        int size = adQueue.items.size();
                        // each rate point gives the new entry another chance to be picked first
                        for (int j = 0; j < rate; j++) {
                            adQueue.weights.add(size - 1);
                        }
                    }
                }
                // For example, A with rate 1 and B with rate 3 give weights [0,1,1,1], so B goes
                // first three times in four. With no weights the config order is kept.
                adQueue.pickRandom();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
            if (listener != null) {
                listener.onAdError(e.getMessage());
            }
        }
    }

    /**
     * Called when a display fails. It loads the next display in the queue, and only when the queue
     * is used up does the caller get onAdError with an empty message. For example, with [A,B], A
     * failing loads B, and B failing reaches the listener.
     */
    @Override
    public void onAdError(String errMsg) {
        SdkLog.log(errMsg);
        if (adQueue.hasNext()) {
            AdDisplay next = adQueue.next();
            next.loadAd();
        } else {
            if (listener != null) {
                listener.onAdError("");
            }
        }
    }

    /**
     * True only when the queue has a current display and that display reports it is loaded.
     */
    public boolean isReady() {
        AdDisplay current = adQueue.getCurrent();
        return current != null && current.isAdLoaded();
    }

    /**
     * With removed ads it returns quietly. With hasError it reports and returns only if a listener
     * is set; otherwise it goes on to load the current display, if there is one.
     */
    public void loadAd() {
        if (settings.isRemoveAds()) {
            return;
        }
        if (hasError) {
            if (listener != null) {
                listener.onAdError("MON: UNKNOW ERROR");
                return;
            }
        }
        AdDisplay current = adQueue.getCurrent();
        if (current != null) {
            current.loadAd();
        }
    }

    /**
     * Shows a dark dialog (black with alpha 0xD8) and loads the ad. The callback installed here
     * replaces any earlier listener, dismisses the dialog on every event, and on load sets adReady
     * and shows the ad.
     */
    public void showWithLoadingScreen() {
        int colorWithAlpha80 = Color.parseColor("#D8000000");

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.backgroundColor = colorWithAlpha80;
        loadingDialog.listener = new LoadingDialogCallback() {

            @Override
            public void onLoadingShown(final TextView loading, final Dialog dialog) {
                loading.setText("LOADING...");
                listener = new AdCallback() {
                    @Override
                    public void onAdError(String err) {
                        SdkLog.log(err);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdClosed() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        dialog.dismiss();
                        adReady = true;
                        showAd();
                    }

                    @Override
                    public void onAdOpened() {
                        dialog.dismiss();
                    }
                };
            }
        };
        // Called directly rather than by the dialog, so listener is in place before loadAd can
        // report.
        loadingDialog.listener.onLoadingShown(loadingDialog.textView, loadingDialog.dialog);
        loadingDialog.dialog.show();
        loadAd();
        // Ticks are ignored. After 10 s it dismisses the dialog if the ad has still not loaded.
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (!adReady) {
                    if (loadingDialog.dialog.isShowing()) {
                        loadingDialog.dialog.dismiss();
                    }
                }
            }
        }.start();
    }

    /**
     * show_after is given in seconds, so 3 becomes a 3000 ms countdown. With no key, no
     * placementConfig, or a read error, the ad is shown at once.
     */
    public void showAfterDelay() {
        try {
            if (placementConfig != null) {
                int d = 0;
                if (placementConfig.has("show_after")) {
                    d = placementConfig.getInt("show_after") * 1000;
                    showCountdownDialog(d);
                    return;
                }
            }
        } catch (Exception e) {

        }
        showAd();
    }

    /**
     * Shows the ad only when it is loaded and AppOpenManager.canShowNow() allows it. The shared
     * AppOpenManager.adShowing flag is set to match the outcome.
     */
    public void showAd() {

        AdDisplay current = adQueue.getCurrent();
        if (current == null) return;
        if (current.isAdLoaded() && AppOpenManager.canShowNow()) {
            current.show();
            AppOpenManager.adShowing = true;
            if (autoReload) {
                // 10 × 60000 = 600000 ms.
                handler.postDelayed(autoCloseTask, 10 * 60000);//10min
            }
        } else {
            AppOpenManager.adShowing = false;
            SdkLog.logWithTag("MON", "AD NOT READY!!");
        }
    }

    /**
     * The queue must be non-empty, because current is used without a null check. If the current ad
     * is not loaded, nothing is shown.
     */
    public void showCountdownDialog(int delay) {

        int backgroundColor = Color.parseColor("#D8000000");
        try {
            if (placementConfig != null) {
                if (placementConfig.has("background")) {
                    backgroundColor = Color.parseColor(placementConfig.getString("background"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdDisplay current = adQueue.getCurrent();
        if (current.isAdLoaded()) {
            Context context = this.context;
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);

            RelativeLayout root = new RelativeLayout(context);
            RelativeLayout.LayoutParams root_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            root.setGravity(Gravity.CENTER);
            root.setLayoutParams(root_layoutParams);

            ProgressBar progress = new ProgressBar(context);
            progress.setId(View.generateViewId());
            RelativeLayout.LayoutParams pro_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            pro_layoutParams.addRule(RelativeLayout.END_OF);
            pro_layoutParams.bottomMargin = AdHelper.dpToPx(context, 2);
            progress.setLayoutParams(pro_layoutParams);

            TextView loading = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.END_OF);
            layoutParams.addRule(RelativeLayout.BELOW, progress.getId());
            loading.setLayoutParams(layoutParams);
            loading.setText("Loading ads...");
            loading.setTextColor(Color.WHITE);
            loading.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            root.addView(progress);
            root.addView(loading);

            dialog.setContentView(root);
            dialog.setCancelable(false);
            // The countdown starts before show(). The dialog cannot be cancelled, so only the
            // timer's onFinish dismisses it.
            CountdownBinder binder = new CountdownBinder(this, delay, current);
            binder.onLoadingShown(loading, dialog);
            dialog.show();
        }
    }

    /**
     * Unmutes the music stream when muteAudio is set, which undoes onAdOpened. It then cancels any
     * pending auto-close and forwards the close.
     */
    @Override
    public void onAdClosed() {
        if (muteAudio) {
            try {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
            } catch (Exception e) {
            }
        }
        handler.removeCallbacks(autoCloseTask);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Mutes the music stream while the ad is open when muteAudio is set, and ignores any failure.
     * onAdClosed reverses this.
     */
    @Override
    public void onAdOpened() {
        if (muteAudio) {
            try {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
            } catch (Exception e) {
            }
        }
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
