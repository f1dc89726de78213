/*
 * Refreshes the stored remote config when it has expired, then tells the listener that loading is
 * done. The fetch is subscribed on a new thread and its result handled on the main thread. A
 * response, an empty response, a parse error or a stream error each lead to an install log and an
 * onComplete call. When the config is still fresh, onComplete is called at once with no fetch and
 * no install log. The listener is cast to IntroAdCallback on every path, so it must implement that
 * type.
 */
package com.facebook.adx.install;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.adx.interstitial.IntroAdCallback;
import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.Constants;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.SdkListener;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.util.ShortcutHelper;

import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfigLoader {
    public Activity activity;

    public ConfigLoader(final Activity activity, final SdkListener listener) {
        this.activity = activity;
        // Only an expired config triggers a network request. Otherwise the constructor falls
        // through to the immediate completion below.
        if (AppConfig.getInstance(activity).isConfigExpired()) {
            Map<String, String> params = DeviceInfo.getInstance(activity).toMap();
            // The device map is sent encrypted with the action name, in the same form logInstall
            // uses.
            params.put("action", "update_config");
            // The request runs on a new thread and the callbacks are delivered on the main thread,
            // so onComplete and shortcut creation run on the UI thread.
            PushSender.fetch(AesQueryCipher.encodeParams(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String responseStr) {
                    try {
                        // An empty response keeps the stored config; the install is still logged
                        // and onComplete called.
                        if (!TextUtils.isEmpty(responseStr)) {
                            SdkLog.log(responseStr);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // The config is stored before the shortcut check, so the shortcut_v25
                            // value read next comes from this response.
                            AppConfig.getInstance(ConfigLoader.this.activity).updateConfig(jsonObject, false);
                            ConfigLoader.logInstall(ConfigLoader.this);
                            // Dynamic shortcuts need API 25 or higher and a stored value of
                            // exactly "active". A missing key yields "" and skips them.
                            if (Build.VERSION.SDK_INT >= 25 && AppConfig.getInstance(ConfigLoader.this.activity).getString("shortcut_v25", "").equals("active")) {
                                ShortcutHelper.createDynamicShortcuts(activity);
                            }
                            ((IntroAdCallback) listener).onComplete();
                            SdkLog.log("SUCCESS LOAD CONFIG FROM REMOTE SERVER");
                            return;
                        }
                        ConfigLoader.logInstall(ConfigLoader.this);
                        ((IntroAdCallback) listener).onComplete();
                        return;
                    } catch (Exception e) {
                        ConfigLoader.logInstall(ConfigLoader.this);
                        SdkLog.log("Can't get server config");
                        ((IntroAdCallback) listener).onComplete();
                    }
                }
            }, new Action1<Throwable>() {
                // A network or stream error is treated like an empty response: the install is
                // logged and loading completes.
                @Override
                public void call(Throwable error) {
                    ConfigLoader.logInstall(ConfigLoader.this);
                    ((IntroAdCallback) listener).onComplete();
                }
            });
            // Returning here keeps the fresh-config completion below from also running after a
            // fetch was started.
            return;
        }
        // The config has not expired, so loading completes with no request and no install log.
        SdkLog.log("###MON: DATA NEW");
        ((IntroAdCallback) listener).onComplete();
    }

    /**
     * Sends the device map with action log_install to the track host under Constants.secondaryKey. The
     * result is not awaited.
     */
    public static void logInstall(final ConfigLoader loader) {
        // The loader's activity supplies the context for device info, so it must still be set when
        // this runs.
        Map<String, String> params = DeviceInfo.getInstance(loader.activity).toMap();
        params.put("action", "log_install");
        PushSender.sendMessage("https://track." + Constants.secondaryKey + "/log/install", AesQueryCipher.encodeParams(params));
    }
}
