// Stand-in for the outside VerticalSeekbarView (its library can't be had here): an equalizer band
// slider of max steps, centred on 0; it draws its track and thumb, takes touches and reports the
// value (steps from the centre).
package com.manh.lib.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSeekbarView extends View {

    /** Told of the value, the start and the end of a drag. */
    public interface OnVerticalSeekbarViewChangeListener {
        void onProgressChanged(int value);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    /** Steps from bottom to top. */
    public int max = 30;
    public int progress = 15;
    OnVerticalSeekbarViewChangeListener listener;
    final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#546E7A"));
        track.setStrokeWidth(8f);
        thumb.setColor(Color.parseColor("#00BCD4"));
    }

    public void setOnVerticalSeekbarViewChangeListener(OnVerticalSeekbarViewChangeListener listener) {
        this.listener = listener;
    }

    /** Places the thumb {@code offset} steps above the bottom's centre offset (-max/2 is the centre). */
    public void setOffset(int offset) {
        progress = Math.max(0, Math.min(max, offset + max));
        invalidate();
    }

    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    /** Lets go of the listener when the screen goes. */
    public void release() {
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, top = 16f, bottom = getHeight() - 16f;
        canvas.drawLine(x, top, x, bottom, track);
        float y = max > 0 ? bottom - (bottom - top) * progress / max : bottom;
        canvas.drawCircle(x, y, 16f, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch();
                // falls through: the touch point sets the value too
            case MotionEvent.ACTION_MOVE:
                float top = 16f, bottom = getHeight() - 16f;
                float share = (bottom - Math.max(top, Math.min(bottom, event.getY()))) / (bottom - top);
                progress = Math.round(share * max);
                if (listener != null) listener.onProgressChanged(progress - max / 2);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onStopTrackingTouch();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
