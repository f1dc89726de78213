/*
 * Image view that measures with its width spec in both directions, so its height comes out equal
 * to its width.
 */
package com.facebook.adx.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as high as it is wide.
 */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
