/*
 * Relays SoundService playback events to an EqualizerFragment. It updates the fragment's preset
 * label, effect switch, seek bars and equalizer engine reference. Bass boost and virtualizer
 * changes are ignored, and closing the service finishes the host activity.
 */
package app.equalizer.ui

import com.example.soundbooster.playback.service.SoundService
import com.example.soundbooster.ui.main.MainActivity
import app.prefs.Prefs

class EqualizerServiceCallback (val fragment: EqualizerFragment) : SoundService.PlaybackListener {

    override fun onEqualizerReset() {
        // The label is read from the "curr_preset_name" pref before the UI refresh.
        fragment.genreText.text = Prefs.getStringValue("curr_preset_name")
        fragment.refreshEqualizerUi()
    }

    override fun onEffectToggled(isEnabled: Boolean) {
        with (fragment) {
            // update  enabled and disabled the switch
            switchEffect.setEnabledSwitchButton(isEnabled)
            EqualizerFragment.setSeekbarsEnabled(this, isEnabled)
        }
    }

    override fun onBassBoostChanged() {
    }

    override fun onEqualizerReplaced() {
        with (fragment) {
            // Rebinds engine so that later save and spinner clicks use the replacement controller;
            // the !! requires soundService to be set at this point.
            engine = soundService!!.equalizerController
        }
    }

    override fun onVirtualizerChanged() {

    }

    /**
     * The cast requires the fragment to be hosted by MainActivity.
     */
    override fun onServiceClosed() {
        (fragment.requireContext() as MainActivity).finish()
    }
}
