// Stand-in for OneSignal's push SDK (it can't be had here): a received notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    final JSONObject additionalData;

    OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    /** The data that the push carries beside its text; null when it carries none. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
