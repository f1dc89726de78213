/*
 * Toggles a preset drop-down under the clicked view. A click while fragment.presetPopup is showing
 * dismisses it. Otherwise the click builds a new PopupWindow whose RecyclerView lists the engine's
 * preset names through KindAdapter, stores that window in the fragment and rotates the arrow. Both
 * paths refresh fragment.presetNames from the engine first, and AdHelper.resetArrow runs on either
 * explicit or popup-driven dismissal.
 */
package app.equalizer.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import framework.app.base.ads.helper.AdHelper
import app.ui.kinds.KindAdapter
import io.soundboost.studiopro.R

    class SpinnerToggleListener(private val fragment: EqualizerFragment,
                                private val arrow: ImageView) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.presetNames = fragment.engine.presetList
        if (fragment.presetPopup != null && fragment.presetPopup!!.isShowing) {
            AdHelper.resetArrow(arrow)
            fragment.presetPopup!!.dismiss()
        } else {
            val context = fragment.mContext!!
            val names = fragment.presetNames
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.spinner_show, null)
            val density = context.resources.displayMetrics.density
            // The width is 132 dp converted to pixels, for example 132 * 2.0 density = 264 px, and
            // the height wraps the content.
            val window = PopupWindow(popupView, (132 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable())
            window.isFocusable = true
            window.isOutsideTouchable = false
            window.animationStyle = R.style.popwin_anim_style
            window.showAsDropDown(v, 0, 1)
            // PopupWindow.elevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                window.elevation = 3f
            }
            val rv = popupView.findViewById<RecyclerView>(R.id.rv_spinner)
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // toList() hands the adapter a copy, so later changes to presetNames do not alter the
            // shown rows.
            rv.adapter = KindAdapter(context, names.toList(), fragment)
            // Storing the window lets the next click find and dismiss it.
            fragment.presetPopup = window
            window.setOnDismissListener(object : PopupWindow.OnDismissListener { override fun onDismiss() { AdHelper.resetArrow(arrow) } })
            // Rotates from 360 to 180 degrees around the arrow's center over 500 ms. fillAfter
            // keeps the flipped pose until the dismiss listener calls resetArrow.
            val animation = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 500
            animation.fillAfter = true
            arrow.animation = animation
            arrow.startAnimation(animation)

        }

    }

    }
