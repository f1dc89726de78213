/*
 * Two-state image toggle. The state starts from the stored effect_status_change preference, and
 * each finished touch flips it and reports the new value to one registered SwitchListener. Each
 * draw picks the on or off drawable from that state, and setEnabledSwitchButton changes the state
 * from code without calling the listener.
 */
package com.example.soundbooster.customview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.prefs.Prefs
import io.soundboost.studiopro.R

/**
 * Both constructor arguments must be non-null, because the !! on context here and on attrs in init
 * throws otherwise.
 */
class SwitchButton(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs),
    View.OnTouchListener {
    private var onImageRes: Int = R.drawable.home_button_on
    private var offImageRes: Int = R.drawable.home_button_off
    private var onImage = 0
    private var offImage = 0
    var isEnable: Boolean = false
    private var onListener: SwitchListener? = null

    init {
        val attributes = this.context.obtainStyledAttributes(attrs!!, R.styleable.SwitchButton)
        this.onImage = attributes.getResourceId(R.styleable.SwitchButton_sb_on_image, this.onImageRes)
        this.offImage = attributes.getResourceId(R.styleable.SwitchButton_sb_off_image, this.offImageRes)
        attributes.recycle()
        // Uses the same preference key that SoundService.toggleEffect flips, so a newly inflated
        // button shows the stored effect state.
        this.isEnable = Prefs.getBooleanOrTrue("effect_status_change")
        this.setOnTouchListener(this)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (this.isEnable) {
            this.setImageResource(this.onImage)
        } else {
            this.setImageResource(this.offImage)
        }
    }

    /**
     * Returns true for every event, so this view consumes the whole gesture and flips once per
     * ACTION_UP.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        try {
            // event!! throws on a null event, and the catch below swallows that, so the method
            // still returns true.
            if (event!!.action == MotionEvent.ACTION_UP) {
                this.isEnable = !this.isEnable
                if (this.onListener != null) {
                    onListener!!.onSwitchChanged(this.isEnable)
                }
                invalidate()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * Unlike a touch, this does not call the listener, so code can sync the button to a state it
     * already knows without triggering the callback again.
     */
    fun setEnabledSwitchButton(enabled: Boolean) {
        this.isEnable = enabled
        invalidate()
    }

    fun setOnListener(listener: SwitchListener) {
        this.onListener = listener
    }

    interface SwitchListener {
        fun onSwitchChanged(isEnable: Boolean)
    }
}
