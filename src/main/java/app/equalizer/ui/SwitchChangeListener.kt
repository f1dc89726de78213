/*
 * Reacts to the effect switch by enabling or disabling the seek bars and toggling the service
 * effect.
 */
package app.equalizer.ui

import com.example.soundbooster.customview.SwitchButton

class SwitchChangeListener(private val fragment: EqualizerFragment) : SwitchButton.SwitchListener {
    override fun onSwitchChanged(value: Boolean) {
        EqualizerFragment.setSeekbarsEnabled(fragment, value)
        fragment.soundService?.toggleEffect()
        // The equalizer is recreated only when the switch turns on.
        if (fragment.engine != null && value) {
            fragment.engine.createEqualizer()
        }
    }
}
