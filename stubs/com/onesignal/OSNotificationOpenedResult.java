// Stand-in for OneSignal's push SDK (it can't be had here): a notification that the user opened.
package com.onesignal;

public class OSNotificationOpenedResult {
    final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
