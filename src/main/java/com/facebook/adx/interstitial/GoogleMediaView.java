/*
 * Google MediaView whose height is 9/17 of its width, using integer division and the width's mode,
 * so a width of 1080 gives a height of 571.
 */
package com.facebook.adx.interstitial;

import android.content.Context;

import com.google.android.gms.ads.formats.MediaView;

public class GoogleMediaView extends MediaView {
    public GoogleMediaView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (width * 9) / 17;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, widthMode)
        );
    }
}
