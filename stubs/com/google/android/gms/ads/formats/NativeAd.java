// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a native ad's image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
