package com.example.soundbooster.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.soundboost.studiopro.R

/**
 * Level meter: a volume bitmap drawn over a background and clipped so only the part from the level
 * line down to the bottom shows.
 */
class VisualizerView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val bounds = RectF()
    var waveform: ByteArray? = null
    private var waveformCount = 0
    private var points: FloatArray? = null
    private var backgroundBitmap: Bitmap? = null
    private var volumeBitmap: Bitmap? = null
    private var srcRect = Rect()
    private var desRect = Rect()
    var barScale = 8

    init {
        val mArray = this.context.obtainStyledAttributes(attrs, R.styleable.VisualizerView)
        val backgroundImageResourceId =
            mArray.getResourceId(0, R.drawable.visualizer_volume_left_bg)
        val volumeImageResourceId = mArray.getResourceId(1, R.drawable.visualizer_volume_left)
        mArray.recycle()
        backgroundBitmap = BitmapFactory.decodeResource(resources, backgroundImageResourceId)
        volumeBitmap = BitmapFactory.decodeResource(resources, volumeImageResourceId)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.bounds.set(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat())
        canvas.drawBitmap(this.backgroundBitmap!!, null as Rect?, this.bounds, null as Paint?)
        canvas.save()
        // Requires at least two bytes, since the first two values are read as one pair below.
        if (this.waveform != null) {
            this.waveformCount = this.waveform!!.size
            // Grows the buffer only when too small and never shrinks it; only the first four slots
            // are used.
            if (this.points == null || points!!.size < this.waveform!!.size * 4) {
                points = FloatArray(this.waveform!!.size * 4)
            }

            points!![0] = (this.waveformCount * 0).toFloat()
            points!![2] = points!![0] + this.width
            val n2 = this.waveform!![this.waveformCount * 0].toFloat()
            val n3 = this.waveform!![this.waveformCount * 0 + 1].toFloat()
            // Power of the first pair in decibels. Example: 3 and 4 give log10(25) ≈ 1.398, so i =
            // 13.
            val e = Math.log10((n2 * n2 + n3 * n3).toDouble())
            val i = (10.0 * e).toInt()
            // Top of the lit strip. With i = 13 and barScale 8 the top sits 128 px above the
            // bottom; a larger barScale makes the meter more sensitive.
            points!![1] = (this.height - (i * 2 - 10) * this.barScale).toFloat()
            points!![3] = this.height.toFloat()
            // Keeps the clip at least one pixel tall.
            if (points!![1] >= this.height.toFloat()) {
                points!![1] = this.height.toFloat() - 1
            }

            // Full-width rect from the level line to the bottom.
            this.bounds.set(points!![0], points!![1], points!![2], points!![3])
            canvas.clipRect(this.bounds)
            this.srcRect[0, 0, 0 + this.volumeBitmap!!.width] = 0 + this.volumeBitmap!!.height
            this.desRect[0, 0, 0 + this.width] = 0 + this.height
            // The whole bitmap is scaled to the view, and the clip hides everything above the
            // level.
            canvas.drawBitmap(this.volumeBitmap!!, this.srcRect, this.desRect, null as Paint?)
        }

        // Paired with save() so the clip does not carry into later drawing.
        canvas.restore()
    }
}
