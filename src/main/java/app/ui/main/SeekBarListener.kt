/*
 * Writes each seek bar progress value into the view model's volume, and turns the volume buttons
 * off when a drag starts.
 */
package app.ui.main

import android.widget.SeekBar
import com.example.soundbooster.ui.main.MainActivity

class SeekBarListener(private val activity: MainActivity): SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        MainActivity.setAllVolumeButtonsOff(activity)
    }

    /**
     * fromUser is not checked, so progress set in code is also written to volume.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.mainViewModel.volume.value = progress
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
