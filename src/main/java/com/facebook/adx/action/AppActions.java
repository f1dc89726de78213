package com.facebook.adx.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.adx.install.EventLogger;
import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.webview.Webview;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import sdk.base.text.util.StringUtils;
import sdk.core.SdkInstance;

import java.util.Iterator;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppActions implements SdkInstance.ActionHandler {

    public Context context;

    public AppActions(Context context) {
        this.context = context;
    }

    // отправляет событие push сообщения на сервер.
    public static void sendGcmEvent(Context context, String action) {
        Map<String, String> map = StringUtils.mapOf("action", action);
        EventLogger.getInstance(context).logEvent(map);
        map = DeviceInfo.getInstance(context).toMap();
        map.put("action", "gcm_event");
        map.put("gcm_action", action);

        String url = "https://track." + AdHelper.decode("46a35ed5b1aad948fe33136bb1ab35d4") + "/gcm/event";
        PushSender.sendMessage(url, AesQueryCipher.encodeParams(map));
    }

    // запускает другое приложение из нашего по его имени пакета.
    public static void launchApp(Context context, String packageName, String activityName, JSONObject extras) {
        DeviceInfo.refresh();

        Intent intent;

        try {
            intent = new Intent();

            if (!TextUtils.isEmpty(activityName)) {
                intent.setComponent(new ComponentName(packageName, activityName));
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    return;
                }
            }

            if (extras != null) {
                Iterator<String> iterator = extras.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    intent.putExtra(key, extras.getString(key));
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithSafeDk(context, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // update config of app
    public static void fetchConfig(final Context context) {

        Map<String, String> map = DeviceInfo.getInstance(context).toMap();
        map.put("action", "update_config");

        PushSender.fetch(AesQueryCipher.encodeParams(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String response) {

                try {
                    if (!TextUtils.isEmpty(response)) {
                        SdkLog.log(response);
                        JSONObject jsonObject = new JSONObject(response);
                        AppConfig.getInstance(context).updateConfig(jsonObject, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                error.printStackTrace();
            }
        });

    }

    // opens the activity named in the json, otherwise its link.
    public final void openTarget(JSONObject json) throws JSONException {
        String packageName = null;
        if (json.has("package_name")) {
            packageName = json.getString("package_name");
        }

        String keyword = null;
        if (json.has("keyword")) {
            keyword = json.getString("keyword");
        }

        String link = null;
        if (json.has("link")) {
            link = json.getString("link");
        }

        if (json.has("activity")) {
            String activity = json.getString("activity");
            if (!activity.equals("web") && !activity.equals("popup")) {
                try {
                    Class<?> clazz = Class.forName(activity);
                    startActivityWithSafeDk(context, new Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (json.has("link")) {
            if (json.has("activity") && json.getString("activity").equals("web")) {
                Webview.launch(context, link);
            } else {
                SdkInstance.getInstance().openLink(link);
            }
        }
    }

    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }
}
