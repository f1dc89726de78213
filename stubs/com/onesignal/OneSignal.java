// Stand-in for OneSignal's push SDK (it can't be had here): tags are kept on the device, there is no
// push subscription (token and player id) until one is set, and no notification is opened but by a
// test's own openNotification call.
package com.onesignal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OneSignal {
    static final Map<String, String> tags = new ConcurrentHashMap<>();
    static final OSSubscriptionState subscription = new OSSubscriptionState();
    static OSNotificationOpenedHandler openedHandler;

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    /** Told of each notification that the user opens. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** For tests: the user opens a notification that carries {@code additionalData}. */
    public static void openNotification(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        }
    }

    /**
     * Unlike the OneSignal SDK, which sends tags to OneSignal's servers for this device, this stub
     * and deleteTag only change a static in-memory map that lasts as long as the process; a null
     * value removes the key, since a ConcurrentHashMap cannot hold null values.
     */
    public static void sendTag(String key, String value) {
        if (value == null) {
            tags.remove(key);
        } else {
            tags.put(key, value);
        }
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    /** The tags, on a thread of their own as the SDK delivers them. */
    public static void getTags(GetTagsHandler handler) {
        // The SDK reads the tags back from OneSignal's servers, but this stub gives the handler a
        // JSONObject copied from the local map when the new thread runs, so it holds only what
        // sendTag stored in this process.
        new Thread(() -> handler.tagsAvailable(new JSONObject(tags)), "OS_GETTAGS").start();
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscription);
    }

    /** The push subscription the device has once it registered. */
    public static void setSubscription(String pushToken, String userId) {
        subscription.pushToken = pushToken;
        subscription.userId = userId;
    }
}
