// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): where a native ad's media shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
