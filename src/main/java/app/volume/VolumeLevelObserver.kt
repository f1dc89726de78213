/*
 * Moves the arc slider to each new volume value from VolumeViewModel and redraws it through the
 * fragment's rootView.
 */
package app.volume

import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_volume.view.*

class VolumeLevelObserver(private val fragment: VolumeFragment) : Observer<Int> {
    override fun onChanged(volume: Int?) {
        with(fragment.rootView) {
            arc_progress_volume_change_volume.progress = volume!!
            arc_progress_volume_change_volume.invalidate()
        }
    }
}
