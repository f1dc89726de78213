/*
 * Applies each new volume value to the volume seek bar and to the music audio stream. Flags of 0
 * mean no system volume UI is shown.
 */
package app.ui.main

import android.media.AudioManager
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Observer
import android.view.View
import com.example.soundbooster.ui.main.MainActivity
import io.soundboost.studiopro.R

class VolumeObserver(private val activity: MainActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Nothing is applied until the activity's audioManager is set.
        if (activity.audioManager != null) {
            val volumeBar = activity.findViewById<View>(R.id.sb_main_change_volume) as AppCompatSeekBar
            volumeBar.progress = value
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
        }
    }
}
