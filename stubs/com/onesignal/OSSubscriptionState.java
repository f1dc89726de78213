// Stand-in for OneSignal's push SDK (it can't be had here): the push token and player id.
package com.onesignal;

public class OSSubscriptionState {
    String pushToken;
    String userId;

    public String getPushToken() {
        return pushToken;
    }

    public String getUserId() {
        return userId;
    }
}
