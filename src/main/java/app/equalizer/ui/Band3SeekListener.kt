/*
 * Sends each vertical slider move for band index 3 to the fragment's engine and updates that
 * band's gain label. Touch start and stop do nothing.
 */
package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band3SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.OnVerticalSeekbarViewChangeListener {
    /**
     * Band 3 gets the level in dB times 100 (millibels), e.g. 8 becomes 800.
     */
    override fun onProgressChanged(decibels: Int) {
        fragment.engine.setBandLevel(3, decibels * 100)
        // The label gets the unscaled dB value, not the millibel value given to the engine.
        fragment.setGainText(fragment.gainLabel3k6, decibels)
    }

    override fun onStartTrackingTouch() {

    }

    override fun onStopTrackingTouch() {

    }
}
