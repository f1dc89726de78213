/*
 * Facebook MediaView whose height is half its measured width, using the width's mode for both
 * dimensions, so a width of 1080 gives a height of 540.
 */
package com.facebook.adx.interstitial;

import android.content.Context;

import com.facebook.ads.MediaView;

public class FacebookMediaView extends MediaView {
    public FacebookMediaView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (width * 8) / 16;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, widthMode)
        );
    }
}
