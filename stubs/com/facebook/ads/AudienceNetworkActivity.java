// Stand-in for Meta Audience Network's full-screen ad screen (it can't be had here).
package com.facebook.ads;

import android.graphics.Color;

import adscreen.AdScreen;

public class AudienceNetworkActivity extends AdScreen {
    @Override
    protected int color() {
        return Color.parseColor("#6A1B9A");
    }
}
