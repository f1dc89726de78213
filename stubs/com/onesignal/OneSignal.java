// Stand-in for OneSignal's push SDK (it can't be had here): tags are kept on the device, and there
// is no push subscription (token and player id) until one is set.
package com.onesignal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OneSignal {
    static final Map<String, String> tags = new ConcurrentHashMap<>();
    static final OSSubscriptionState subscription = new OSSubscriptionState();

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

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
