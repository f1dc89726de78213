/*
 * Writes the arc slider's progress into VolumeViewModel.volume and sets muted to true when a drag
 * ends.
 */
package app.volume

import com.manh.lib.view.audio.ArcProgressView

class VolumeSeekListener(private val fragment: VolumeFragment) :
    ArcProgressView.OnSeekBarChangeListener {

    override fun onStopTrackingTouch() {
        fragment.viewModel.muted.value = true
    }

    override fun onProgressChanged(progress: Int) {
        // Skipping equal values avoids redundant LiveData updates.
        if (fragment.viewModel.volume.value == null || progress != fragment.viewModel.volume.value) {
            fragment.viewModel.volume.value = progress
        }

    }

    override fun onStartTrackingTouch() {

    }

}
