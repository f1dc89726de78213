/*
 * Reports ad events in two ways. It always passes the ad unit id to EventLogger. In INAPP mode it
 * also builds an event name from the event, network and format, adds it to a device-info map,
 * encodes the map, and posts it through PushSender.
 */
package com.facebook.adx.interstitial;

import android.content.Context;
import android.util.Log;

import framework.app.base.ads.helper.AdHelper;

import com.facebook.adx.install.EventLogger;
import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class AdLogger {
    public Context context;
    public AdNetwork adNetwork;
    public AdFormat adFormat;
    public TrackingMode trackingMode = TrackingMode.INAPP;
    public String adUnitId;

    public AdLogger(Context context, AdNetwork adNetwork, AdFormat adFormat, TrackingMode trackingMode, String adUnitId) {
        this.context = context;
        this.adNetwork = adNetwork;
        this.adFormat = adFormat;
        this.trackingMode = trackingMode;
        this.adUnitId = adUnitId;
    }

    /**
     * For example, logError(3) logs the event "error_3".
     */
    public void logError(int err) {
        logEvent("error_" + err);
    }

    public final void logEvent(String event) {
        // The name has the form event_NETWORK_FORMAT, built from the enum constant names, and it
        // is used only in the INAPP parameters.
        String name = new StringBuilder().append(event).append("_")
                .append(adNetwork.name()).append("_")
                .append(adFormat.name())
                .toString();

        if (trackingMode != TrackingMode.NONE) {
            trackingMode.name();
        }

        // EventLogger gets only the ad unit id, in every tracking mode.
        Map<String, String> bundle = new HashMap<>();
        if (adUnitId != null) {
            bundle.put("adUnitId", adUnitId);
        }
        EventLogger.getInstance(context).logEvent(bundle);

        if (trackingMode == TrackingMode.INAPP) {
            // The parameters start from the device-info map, and action, type, type_ad and the
            // optional unit id are added to it.
            HashMap<String, String> params = (HashMap<String, String>) DeviceInfo.getInstance(context).toMap();
            params.put("action", "log_ad");
            params.put("type", name);
            params.put("type_ad", adFormat.name());
            if (adUnitId != null) {
                params.put("adUnitId", adUnitId);
            }

            // AesQueryCipher encodes the whole map before PushSender sends it.
            String param = AesQueryCipher.encodeParams(params);
            Log.wtf("LOGADS", "LOGADS");
            PushSender.sendMessage(
                    "https://track." + AdHelper.decode("46a35ed5b1aad948fe33136bb1ab35d4") + "/log/ad",
                    param
            );
        }
    }
}
