/*
 * On click, shows a full-screen warning popup before volume goes to maximum. The done button sets
 * the view model's volume to the activity's maxVolume, clears muted, leaves only the max button on
 * and closes the popup. Tapping the background only closes it.
 */
package app.ui.main

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import com.example.soundbooster.ui.main.MainActivity
import io.soundboost.studiopro.R

class MaxVolumeWarningListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the size comes from the PopupWindow's match-parent values.
        val popupView: View = inflater.inflate(R.layout.dialog_warning_max_vol, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0)

        val doneBtn = popupView.findViewById<Button>(R.id.dialog_warning_vol_done_btn)
        doneBtn.setOnClickListener {
            activity.mainViewModel.volume.value = activity.maxVolume
            activity.mainViewModel.muted.value = false
            // All volume buttons are reset first so that only the max button ends up on.
            MainActivity.setAllVolumeButtonsOff(activity)
            MainActivity.setVolumeButtonStateOn(activity, activity.findViewById<View>(R.id.btn_main_max) as Button)
            popupWindow.dismiss()
        }

        val background = popupView.findViewById<View>(R.id.dialog_warning_vol_bg)
        background.setOnClickListener(DismissClickListener(popupWindow))
    }
}
