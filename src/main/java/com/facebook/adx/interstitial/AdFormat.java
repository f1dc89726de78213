/*
 * Four presentation kinds, in a fixed declaration order.
 */
package com.facebook.adx.interstitial;

/**
 * Ad presentation kinds. The name becomes part of each logged event name.
 */
public enum AdFormat {
    BANNER,
    FULL,
    NATIVE,
    POPUP
}
