/*
 * Decides a user's VIP state, tags the OneSignal user to match, reports lapsed orders to the
 * server and can show a membership prompt. An active purchase marks the user VIP. With none, a
 * stored order_id marks a lapsed VIP: it is tagged old_vip, the order is sent with status -1,
 * live_sub is tagged and the prompt is shown. Without a stored order, when a prompt is wanted, the
 * user's OneSignal tags are fetched asynchronously and passed to applyVipConfig, which repeats the
 * lapsed-VIP steps from tag data. The server reports are fire-and-forget and their responses are
 * ignored.
 */
package com.facebook.adx.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.adx.activity.DialogActivity;
import com.facebook.adx.install.EventLogger;
import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.IgnoreStringCallback;
import com.facebook.adx.util.SdkLog;
import com.facebook.adx.util.ThrowableLogger;

import com.onesignal.OneSignal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipManager {

    /**
     * Updates the vip status of the current user from the given list of active purchases.
     */
    public static void checkVipStatus(boolean forceRemoveAds, AppConfig appConfig, Context context, boolean shouldShowPrompt, List purchaseList) throws Exception {
        // Only the list's size is used. A null list throws NullPointerException to the caller.
        if (purchaseList.size() > 0) {
            OneSignal.sendTag("user_type", "VIP");
            if (forceRemoveAds) {
                // Remove-ads is turned on only when forceRemoveAds is set. Otherwise the stored
                // flag is left as it is.
                appConfig.setRemoveAds(true);
            }
        } else {
            // A non-empty order_id with no active purchase is what marks a lapsed subscriber.
            String orderId = appConfig.getString("order_id", "");
            if (!orderId.isEmpty()) {
                OneSignal.sendTag("user_type", "old_vip");

                // UPDATE SERVER
                final Context applicationContext = context.getApplicationContext();
                // Called only to create the singleton; the returned logger is not used.
                EventLogger.getInstance(context);

                String orderIdOld = appConfig.getString("order_id", "");
                Map<String, String> params = DeviceInfo.getInstance(applicationContext).toMap();
                params.put("action", "update_order");
                params.put("orderId", orderIdOld);
                // Status -1 is sent for a lapsed order, the same value applyVipConfig sends.
                params.put("status", String.valueOf(-1));
                params.put("current_time", String.valueOf(System.currentTimeMillis()));
                String paramStr = AesQueryCipher.encodeParams(params);
                SdkLog.log(paramStr);

                // Runs on a new thread. The response is discarded and errors go to
                // ThrowableLogger, so nothing here waits on the server.
                PushSender.fetch(paramStr)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new IgnoreStringCallback(), new ThrowableLogger());

                long purchaseTime = appConfig.getLong("purchase_time", 0L);
                if (purchaseTime > 0) {
                    // The value is elapsed milliseconds, for example "90000" for a purchase 90
                    // seconds ago. applyVipConfig sends minutes instead.
                    OneSignal.sendTag("live_sub", String.valueOf(System.currentTimeMillis() - purchaseTime));
                }
                // show prompt
                if (shouldShowPrompt) {
                    // In this branch the prompt is shown directly on the calling thread.
                    DialogActivity.showMembershipPrompt(context);
                }
            } else if (shouldShowPrompt) {
                try {
                    // The handler passes whatever JSONObject the OS_GETTAGS thread delivers to
                    // applyVipConfig.
                    OneSignal.GetTagsHandler tagsHandler = tags -> applyVipConfig(context, shouldShowPrompt, tags);
                    // getTags returns at once. The handler fires later, so applyVipConfig runs
                    // after checkVipStatus has returned.
                    OneSignal.getTags(tagsHandler);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Need to clear flag remove ads for non-vip user
            if (forceRemoveAds) {
                // Clears remove-ads for every user with no active purchase, whichever branch ran
                // above. This happens before any asynchronous tag handling finishes.
                AppConfig.getInstance(context).setRemoveAds(false);
            }
        }
    }

    // Handles the tags loaded for the current user
    public static void applyVipConfig(Context context, boolean shouldShowPrompt, JSONObject obj) {
        try {
            // Tags with no user_type do nothing. A null obj throws NullPointerException, which the
            // Exception catch logs.
            if (obj.has("user_type")) {
                String status = obj.getString("user_type");
                // Only the exact value "VIP" counts. Such a user reached this point with no active
                // purchase, so the tag is changed to old_vip.
                if (status.equals("VIP")) {
                    OneSignal.sendTag("user_type", "old_vip");
                    // The server is told about the order only when the order_id tag is non-empty.
                    // The live_sub tag and the prompt below do not depend on it.
                    if (obj.has("order_id") && !obj.getString("order_id").isEmpty()) {
                        // UPDATE SERVER
                        final Context applicationContext = context.getApplicationContext();
                        EventLogger.getInstance(context);

                        String orderIdOld = obj.getString("order_id");
                        Map<String, String> params = DeviceInfo.getInstance(applicationContext).toMap();
                        params.put("action", "update_order");
                        params.put("orderId", orderIdOld);
                        params.put("status", String.valueOf(-1));
                        params.put("current_time", String.valueOf(System.currentTimeMillis()));
                        String paramStr = AesQueryCipher.encodeParams(params);
                        SdkLog.log(paramStr);

                        PushSender.fetch(paramStr)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new IgnoreStringCallback(), new ThrowableLogger());

                    }

                    // getLong throws JSONException when purchase_time is missing, which ends the
                    // method before the prompt is posted.
                    long purchaseTime = obj.getLong("purchase_time");
                    if (purchaseTime > 0) {
                        // Converted to whole minutes, for example 90,000 ms gives 90000 / 1000 /
                        // 60 = 1.
                        OneSignal.sendTag("live_sub", String.valueOf((System.currentTimeMillis() - purchaseTime) / 1000 / 60));
                    }
                    // The prompt is posted to the main looper because this method runs on the
                    // thread that delivered the tags.
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // show prompt
                                    if (shouldShowPrompt) {
                                        DialogActivity.showMembershipPrompt(context);
                                    }
                                }
                            }
                    );
                }
            }

        } catch (JSONException ex) {
            // The old_vip tag, and any order report already sent, stay in effect even when a later
            // tag read fails.
            ex.printStackTrace();
            return;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return;
        }
    }
}
