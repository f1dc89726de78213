// Stand-in for OneSignal's push SDK (it can't be had here): the device's subscription state.
package com.onesignal;

public class OSPermissionSubscriptionState {
    final OSSubscriptionState subscription;

    OSPermissionSubscriptionState(OSSubscriptionState subscription) {
        this.subscription = subscription;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscription;
    }
}
