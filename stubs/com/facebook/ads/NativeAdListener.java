// Stand-in for Meta Audience Network (it can't be had here): a native ad's events.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
