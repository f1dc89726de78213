package com.facebook.adx.interstitial;

/**
 * Every mode still reports to EventLogger. Only INAPP adds the remote log call in AdLogger.
 */
public enum TrackingMode {
    GCM,
    INAPP,
    NONE
}
