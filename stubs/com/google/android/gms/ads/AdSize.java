// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner: the given width, a sixth of it high, from 50 to 90 dp. */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // The context is ignored here; Google's SDK derives the height from the device's screen.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
