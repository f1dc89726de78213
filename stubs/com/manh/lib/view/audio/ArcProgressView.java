// Stand-in for the outside ArcProgressView (its library can't be had here): a round volume dial
// that draws its progress on a 270° arc, takes touches along the arc and reports the progress.
package com.manh.lib.view.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ArcProgressView extends View {
    static final float START = 135f, SWEEP = 270f;

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch();

        void onProgressChanged(int progress);

        void onStopTrackingTouch();
    }

    int max = 100;
    int progress = 0;
    public OnSeekBarChangeListener onSeekBarChangeListener;
    public Bitmap mBitmapBgProgress = solid(Color.parseColor("#37474F"));
    public Bitmap mBitmapProgress = solid(Color.parseColor("#00BCD4"));
    public Bitmap mBitmapBgButton = disc(Color.parseColor("#263238"), 96);
    public Bitmap mBitmapButton = disc(Color.WHITE, 24);
    final Paint bgPaint = ring(mBitmapBgProgress);
    final Paint progressPaint = ring(mBitmapProgress);
    final RectF arc = new RectF();

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /** A dial keeps its progress within 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
    }

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Bitmap disc(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    static Paint ring(Bitmap swatch) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(new BitmapShader(swatch, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - 48f;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        arc.set(left, top, left + size, top + size);
        float sweep = max > 0 ? SWEEP * progress / max : 0;
        canvas.drawArc(arc, START, SWEEP, false, bgPaint);
        canvas.drawArc(arc, START, sweep, false, progressPaint);
        canvas.drawBitmap(mBitmapBgButton, arc.centerX() - mBitmapBgButton.getWidth() / 2f,
                arc.centerY() - mBitmapBgButton.getHeight() / 2f, null);
        double end = Math.toRadians(START + sweep);
        canvas.drawBitmap(mBitmapButton,
                (float) (arc.centerX() + size / 2 * Math.cos(end)) - mBitmapButton.getWidth() / 2f,
                (float) (arc.centerY() + size / 2 * Math.sin(end)) - mBitmapButton.getHeight() / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStartTrackingTouch();
                // falls through: the touch point sets the progress too
            case MotionEvent.ACTION_MOVE:
                double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
                double fromStart = ((angle - START) % 360 + 360) % 360;
                if (fromStart <= SWEEP) {
                    progress = (int) Math.round(fromStart / SWEEP * max);
                    if (onSeekBarChangeListener != null) onSeekBarChangeListener.onProgressChanged(progress);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStopTrackingTouch();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
