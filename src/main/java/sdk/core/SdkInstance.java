/*
 * Process-wide entry point of the SDK. The constructor stores the application context, publishes
 * itself as the static instance and routes opened pushes from OneSignal to actionHandler. The
 * static tag methods work at any time, but events are dropped until an instance exists, because
 * log needs its context. A second instance replaces the first as the one getInstance returns, and
 * it registers the push handler again.
 */
package sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.adx.install.EventLogger;
import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.util.SdkLog;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK as the app holds it: links, the user's tags, the analytics events and the actions that
 * opened pushes name.
 */
public class SdkInstance {
    public static SdkInstance instance;
    public final Context context;
    /** Opens what an opened push names; the application sets it at start. */
    public ActionHandler actionHandler;

    /** Opens what a server action names. */
    public interface ActionHandler {
        void openTarget(JSONObject json) throws JSONException;
    }

    /** Told how a membership purchase ended. */
    public interface PurchaseListener {
        void onJoinSuccess(ResponseModel model) throws Exception;

        void onJoinError(Throwable throwable) throws Exception;
    }

    public SdkInstance(Context context) {
        // Only the application context is kept, so the long-lived static instance holds no
        // activity.
        this.context = context.getApplicationContext();
        instance = this;
        // A notification opened later hands its additional data, which may be null, to openTarget.
        OneSignal.setNotificationOpenedHandler(result -> openTarget(result.getNotification().getAdditionalData()));
    }

    /** Hands a push's data to the action handler; a push with no data opens nothing. */
    void openTarget(JSONObject data) {
        // Pushes opened before actionHandler is set are dropped, not queued.
        if (actionHandler == null || data == null) {
            return;
        }
        try {
            actionHandler.openTarget(data);
        } catch (JSONException e) {
            // A JSON error from the handler is logged and swallowed, so it never reaches
            // OneSignal's callback.
            SdkLog.log("push action: " + e);
        }
    }

    public static SdkInstance getInstance() {
        return instance;
    }

    /** The link in the browser. */
    public void openLink(String link) {
        // NEW_TASK is required because the context is the application's, not an activity's.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setTag(String key, String value) {
        OneSignal.sendTag(key, value);
    }

    public static void removeTag(String key) {
        OneSignal.deleteTag(key);
    }

    public static void logEvent(String event) {
        Map<String, String> data = new HashMap<>();
        data.put("event", event);
        log(data);
    }

    public static void logErrorWithMessage(String event, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("event", event);
        // String.valueOf stores a null message as "null", so the map always holds text.
        data.put("message", String.valueOf(message));
        log(data);
    }

    static void log(Map<String, String> data) {
        // Before any instance exists the event is dropped silently.
        if (instance != null) {
            EventLogger.getInstance(instance.context).logEvent(data);
        }
    }
}
