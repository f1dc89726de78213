/*
 * Contract for a full-screen ad that loads, reports whether it is ready, and shows.
 */
package com.facebook.adx.ads2;

public interface AdDisplay {
    void show();

    boolean isAdLoaded();

    void loadAd();
}
