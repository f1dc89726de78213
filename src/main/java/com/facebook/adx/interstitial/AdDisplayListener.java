/*
 * Callbacks through which one ad reports loading, failure, opening and closing.
 */
package com.facebook.adx.interstitial;

/**
 * Callbacks from a single queued ad back to the manager that owns the queue.
 */
public interface AdDisplayListener {
    void onAdError(String err);

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();
}
