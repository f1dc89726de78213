// Stand-in for AppLovin MAX (it can't be had here): a loaded ad of an ad unit.
package com.applovin.mediation;

/**
 * AppLovin's MaxAd also reports format, network and revenue.
 */
public interface MaxAd {
    String getAdUnitId();
}
