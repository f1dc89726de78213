// Stand-in for Meta Audience Network (it can't be had here): an ad of a placement.
package com.facebook.ads;

/**
 * Meta's Ad also declares loadAd, destroy and isAdInvalidated.
 */
public interface Ad {
    String getPlacementId();
}
