/*
 * A callback that receives a new width and height as two ints whenever a size changes.
 */
package com.facebook.adx.placeholder;

public interface SizeChangeListener {
    void onSizeChanged(int width, int height);
}
