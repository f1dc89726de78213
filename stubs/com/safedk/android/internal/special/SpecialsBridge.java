// Stand-in for SafeDK's ad bridge (SafeDK can't be had here): does the call it wraps.
package com.safedk.android.internal.special;

import com.google.android.gms.ads.InterstitialAd;

public class SpecialsBridge {
    public static void interstitialAdShow(InterstitialAd ad) {
        ad.show();
    }
}
