/*
 * Draws each FFT frame from VolumeFragment's Visualizer into the left and right VisualizerView.
 * The first non-silent frame during music playback sets and saves globalSupport. The view check
 * also ensures audioManager is set, since onCreateView assigns it before returning the view.
 */
package app.volume

import android.media.AudioManager
import android.media.audiofx.Visualizer
import app.prefs.Prefs
import com.example.soundbooster.customview.VisualizerView
import io.soundboost.studiopro.R

class VisualizerCaptureListener(private val fragment: VolumeFragment) : Visualizer.OnDataCaptureListener {

    /**
     * Empty because setupVisualizer requests FFT data only.
     */
    override fun onWaveFormDataCapture(visualizer: Visualizer, bytes: ByteArray, samplingRate: Int) {
    
    }

    override fun onFftDataCapture(visualizer: Visualizer, bytes: ByteArray, samplingRate: Int) {
        val rootView = fragment.view
        if (rootView != null
            && rootView.findViewById<VisualizerView>(R.id.visualizer_volume_left) != null
            && rootView.findViewById<VisualizerView>(R.id.visualizer_volume_right) != null
        ) {
            // Allocated once as zeros at frame size, so the check below detects any frame holding
            // a non-zero byte.
            if (fragment.lastCapture == null) {
                fragment.lastCapture = ByteArray(bytes.size)
            }
            // A sound-bearing frame on stored session 0 while music plays audibly shows that
            // global capture works.
            if (fragment.audioManager.isMusicActive && fragment.audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                ) != 0 && !fragment.globalSupport && Prefs.getIntValue("session_id_value") == 0 && !(bytes.contentEquals(
                    fragment.lastCapture!!
                ))
            ) {
                fragment.globalSupport = true
                Prefs.putValue("is_global_support", true)
            }
            rootView.findViewById<VisualizerView>(R.id.visualizer_volume_left).apply {
                waveform = bytes
                invalidate()
            }
            rootView.findViewById<VisualizerView>(R.id.visualizer_volume_right).apply {
                waveform = bytes
                invalidate()
            }
        }
    }

}
