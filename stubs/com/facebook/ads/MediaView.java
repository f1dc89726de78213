// Stand-in for Meta Audience Network (it can't be had here): where a native ad's media shows.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
