// Stand-in for AppLovin's full-screen ad screen (AppLovin can't be had here).
package com.applovin.adview;

import android.graphics.Color;

import adscreen.AdScreen;

public class AppLovinFullscreenActivity extends AdScreen {
    @Override
    protected int color() {
        return Color.parseColor("#00695C");
    }
}
