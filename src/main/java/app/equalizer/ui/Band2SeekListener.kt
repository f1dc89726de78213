package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band2SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.a {
    /**
     * Band 2 gets the percentage times 100, e.g. -3 becomes -300.
     */
    override fun a(percentage: Int) {
        fragment.engine!!.setBandLevel(2, percentage * 100)
        fragment.setGainText(fragment.gainLabel910!!, percentage)
    }

    override fun b() {

    }

    override fun c() {

    }
}
