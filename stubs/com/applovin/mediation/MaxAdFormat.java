// Stand-in for AppLovin MAX (it can't be had here): the banner formats.
package com.applovin.mediation;

/**
 * AppLovin's MaxAdFormat is a class with more formats, such as LEADER and INTERSTITIAL.
 */
public enum MaxAdFormat {
    BANNER,
    MREC
}
