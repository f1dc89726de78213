/*
 * Reports the install and registers the device's push token with a backend. registerForPush reads
 * the OneSignal push token and player ID, and builds DeviceInfo parameters plus the action, token,
 * sender project, time zone, country and user type. It encodes them with AesQueryCipher and sends
 * them through PushSender on a new thread, while TokenSaveCallback and ErrorLogCallback handle the
 * result on the main thread. If the player ID is not ready yet, it posts a DelayedStartTask 5
 * seconds later. trackInstall sends a log_install request with device parameters to a tracking
 * URL.
 */
package com.facebook.adcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.Constants;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.SdkLog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.onesignal.OneSignal;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InstallTracker {
    public static InstallTracker instance;

    public boolean registered;
    public Context appContext;
    public InstallReferrerClient client;
    public String projectId;
    public int retryCount = 0;
    /**
     * Counts every registerForPush call on this tracker; delayed retries stop once it passes 5.
     */
    public int attempts = 0;

    public InstallTracker(Context context){
        // Holds the application context, so the long-lived tracker keeps no activity alive.
        appContext = context.getApplicationContext();
    }

    public static void registerForPush(InstallTracker tracker) {
        tracker.attempts++;
        AppConfig prefs = AppConfig.getInstance(tracker.appContext);
        if (tracker.projectId == null) {
            tracker.projectId = prefs.getFirebaseSenderId();
        }
        // Minutes since the time saved under "save_token"; with nothing saved, the default 0 makes
        // this very large, so registration runs.
        long diff = System.currentTimeMillis() - prefs.getLong("save_token", 0);
        long minutes = (diff / 1000) / 60;
        // only re-register when the saved token is older than 72 hours
        if (minutes <= 0 || minutes >= 60 * 72) {
            String token = null;
            try {
                token = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getPushToken();
                SdkLog.log("Token: " + token);
            } catch (Exception ex) {

            }
            // When no token can be read, the call ends here with no retry.
            if (token != null) {
                String type = "free";
                if (prefs.isRemoveAds()) {
                    type = "VIP";
                }
                if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId() == null) {
                    SdkLog.log("Player ID NULL, Retry: " + tracker.retryCount);
                    // Retries are counted by attempts, not by retryCount, which only appears in
                    // the log.
                    if (tracker.attempts <= 5) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStartTask(tracker), 5 * 1000);
                    }
                } else {
                    Map<String, String> params = DeviceInfo.getInstance(tracker.appContext).toMap();
                    params.put("action", "gcm_register");
                    params.put("client_id", token);
                    params.put("project_id", tracker.projectId);
                    params.put("player_id", OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());

                    //count timezone
                    TimeZone tz = TimeZone.getDefault();	//获取默认时区
                    Calendar cal = GregorianCalendar.getInstance(tz);
                    // Worked example: an offset of +5:30 gives delta 19800000 ms, hours 5 and
                    // minutes 30, so the zone is "GMT+05:30"; -3:30 gives "GMT-03:30", since both
                    // parts are taken as absolute values.
                    int delta = tz.getOffset(cal.getTimeInMillis());  // offset from GMT in milliseconds
                    int hours = Math.abs(delta / (60 * 60 * 1000));
                    int minutes2 = Math.abs((delta / (60 * 1000)) % 60);
                    String zone = "GMT" + (delta >= 0 ? "+" : "-") + String.format("%02d:%02d", hours, minutes2);
                    //set timezone to params
                    params.put("timezone", zone);
                    params.put("country", prefs.getCountryCode());
                    params.put("user_type", type);

                    // The encoded string is the whole request payload, and it is logged before
                    // sending.
                    String enc = AesQueryCipher.encodeParams(params);
                    SdkLog.log(enc);
                    PushSender.fetch(enc)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TokenSaveCallback(tracker, prefs), new ErrorLogCallback(tracker));
                }
            }
        }
    }

    public static void trackInstall(InstallTracker tracker) {
        tracker.logInstall();
    }

    /**
     * Sends device fields plus action log_install, encoded, to a track host built from
     * Constants.secondaryKey; the return value of sendMessage is not used.
     */
    public final void logInstall(){
        Map<String, String> params = DeviceInfo.getInstance(appContext).toMap();
        params.put("action", "log_install");
        String encrypt = AesQueryCipher.encodeParams(params);
        String url = "https://track." + Constants.secondaryKey + "/log/install";
        PushSender.sendMessage(url, encrypt);
    }
}
