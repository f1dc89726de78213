/*
 * Level meter drawn over a background image. On each draw the background is stretched over the
 * whole view. If a waveform is set, the loudness of its first two bytes decides how far up from
 * the bottom a full-width clip reaches. The volume image, scaled to the whole view, then shows
 * only inside that clip.
 */
package com.example.soundbooster.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.soundboost.studiopro.R

class VisualizerView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val bounds = RectF()
    /**
     * Assigning a new array does not redraw, so the owner must call invalidate for it to show.
     */
    var waveform: ByteArray? = null
    private var waveformCount = 0
    private var points: FloatArray? = null
    private var backgroundBitmap: Bitmap? = null
    private var volumeBitmap: Bitmap? = null
    private var srcRect = Rect()
    private var desRect = Rect()
    /**
     * Pixels per step of (2 × decibels − 10) when placing the top of the lit strip.
     */
    var barScale = 8

    init {
        val attributes = this.context.obtainStyledAttributes(attrs, R.styleable.VisualizerView)
        val backgroundImageResourceId =
            attributes.getResourceId(R.styleable.VisualizerView_vv_background, R.drawable.visualizer_volume_left_bg)
        val volumeImageResourceId = attributes.getResourceId(R.styleable.VisualizerView_vv_volume_image, R.drawable.visualizer_volume_left)
        attributes.recycle()
        backgroundBitmap = BitmapFactory.decodeResource(resources, backgroundImageResourceId)
        volumeBitmap = BitmapFactory.decodeResource(resources, volumeImageResourceId)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.bounds.set(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat())
        canvas.drawBitmap(this.backgroundBitmap!!, null, this.bounds, null)
        // The save and restore pair limits the clip below to this draw, so the next frame starts
        // unclipped.
        canvas.save()
        if (this.waveform != null) {
            this.waveformCount = this.waveform!!.size
            // The array only grows and is kept across frames, so a steady waveform size allocates
            // once.
            if (this.points == null || points!!.size < this.waveform!!.size * 4) {
                points = FloatArray(this.waveform!!.size * 4)
            }

            // points[0..3] hold the left, top, right and bottom of the lit strip, which always
            // spans the full width.
            points!![0] = 0f
            points!![2] = points!![0] + this.width
            val first = this.waveform!![0].toFloat()
            val second = this.waveform!![1].toFloat()
            // Power of the first pair in decibels. Example: 3 and 4 give log10(25) ≈ 1.398, so
            // decibels = 13.
            val logPower = Math.log10((first * first + second * second).toDouble())
            val decibels = (10.0 * logPower).toInt()
            // Top of the lit strip. With decibels = 13 and barScale 8 the top sits 128 px above the
            // bottom; a larger barScale makes the meter more sensitive.
            points!![1] = (this.height - (decibels * 2 - 10) * this.barScale).toFloat()
            points!![3] = this.height.toFloat()
            // Clamp example: with decibels 4 and barScale 8 the top would be height + 16, so it
            // becomes height − 1 and a 1 px strip stays lit. Bytes are signed, so the loudest
            // pair, −128 and −128, gives 45 dB and a top 640 px above the bottom.
            if (points!![1] >= this.height.toFloat()) {
                points!![1] = this.height.toFloat() - 1
            }

            this.bounds.set(points!![0], points!![1], points!![2], points!![3])
            canvas.clipRect(this.bounds)
            this.srcRect.set(0, 0, this.volumeBitmap!!.width, this.volumeBitmap!!.height)
            this.desRect.set(0, 0, this.width, this.height)
            canvas.drawBitmap(this.volumeBitmap!!, this.srcRect, this.desRect, null)
        }

        canvas.restore()
    }
}
