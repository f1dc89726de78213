// Stand-in for the Google Mobile Ads SDK's full-screen ad screen (AdMob can't be had here).
package com.google.android.gms.ads;

import android.graphics.Color;

import adscreen.AdScreen;

public class AdActivity extends AdScreen {
    @Override
    protected int color() {
        return Color.parseColor("#1565C0");
    }
}
