// Stand-in for Meta Audience Network (it can't be had here): the AdChoices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        // The ad and layout are ignored, so no AdChoices icon is drawn, unlike Meta's view.
        super(context);
    }
}
