/*
 * Sends each vertical slider move for band index 2 to the fragment's engine and updates that
 * band's gain label. Touch start and stop do nothing.
 */
package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band2SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.OnVerticalSeekbarViewChangeListener {
    /**
     * Band 2 gets the level in dB times 100 (millibels), e.g. -3 becomes -300.
     */
    override fun onProgressChanged(decibels: Int) {
        fragment.engine.setBandLevel(2, decibels * 100)
        // The label gets the unscaled dB value, not the millibel value given to the engine.
        fragment.setGainText(fragment.gainLabel910, decibels)
    }

    override fun onStartTrackingTouch() {

    }

    override fun onStopTrackingTouch() {

    }
}
