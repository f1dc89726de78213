// Stand-in for Meta Audience Network (it can't be had here): the layout a native ad sits in.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
