/*
 * Image view whose height is half its measured width, using the width's measure mode for both, so
 * a width of 1080 px gives a height of 540 px.
 */
package com.facebook.adx.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class AspectImageView extends ImageView {
    public AspectImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (width * 8) / 16;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, widthMode)
        );
    }
}
