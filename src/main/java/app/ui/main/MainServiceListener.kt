/*
 * Receives playback callbacks from the sound service for the main activity. Every effect callback
 * does nothing; only the service closing matters, and it finishes the activity.
 */
package app.ui.main

import com.example.soundbooster.playback.service.SoundService
import com.example.soundbooster.ui.main.MainActivity

class MainServiceListener(private val activity: MainActivity) : SoundService.PlaybackListener{

    override fun onVirtualizerChanged() { }

    override fun onBassBoostChanged() { }

    override fun onEqualizerReplaced() { }

    override fun onEqualizerReset() { }

    override fun onEffectToggled(enabled: Boolean) { }

    override fun onServiceClosed() {
        activity.finish()
    }

}
