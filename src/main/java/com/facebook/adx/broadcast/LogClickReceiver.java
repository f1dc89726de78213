/*
 * Receives a broadcast carrying a link and an id, then sends a log_click report with device
 * details on a new thread. It does not wait for that report before opening the link in a new task.
 * The report's result goes to the success and error listeners on the main thread.
 */
package com.facebook.adx.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.DeviceInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class LogClickReceiver extends BroadcastReceiver {
    // Reports the click to the backend, then opens the clicked link.
    public void handleReceive(Context context, Intent intent) {
        // The extras must hold a link string. A missing extras bundle throws here, and a missing
        // id reads as 0.
        String link = intent.getExtras().getString("link");
        int id = intent.getExtras().getInt("id");

        // Device fields go in first, so the id, link and action keys set below overwrite any
        // device entries with the same names.
        Map<String, String> paramsMap = DeviceInfo.getInstance(context).toMap();
        paramsMap.put("id", String.valueOf(id));
        paramsMap.put("link", link);
        paramsMap.put("action", "log_click");

        String query = AesQueryCipher.encodeParams(paramsMap);

        PushSender.fetch(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogClickSuccessListener(this), new LogClickErrorListener(this));

        // This runs right after subscribing, so the link opens whether or not the report succeeds.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
        launchBrowser.setData(Uri.parse(link));
        // The new-task flag lets the activity start from a receiver's context, which is not an
        // activity.
        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityChecked(context, launchBrowser);
    }

    // Starts the activity after reporting it as an ad click.
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped, so nothing is reported or started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/broadcast/LogClickReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
    }
}
