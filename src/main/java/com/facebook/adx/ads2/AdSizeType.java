/*
 * Size categories the ad wrappers read from AdConfig.type to choose a format.
 */
package com.facebook.adx.ads2;

public enum AdSizeType {
    SMALL, LARGER, MEDIUM, ICON, BANNER, SIMPLE, FULL
}
