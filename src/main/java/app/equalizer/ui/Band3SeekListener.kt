package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band3SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.a {
    /**
     * Band 3 gets the percentage times 100, e.g. 8 becomes 800.
     */
    override fun a(percentage: Int) {
        fragment.engine!!.setBandLevel(3, percentage * 100)
        fragment.setGainText(fragment.gainLabel3k6!!, percentage)
    }

    override fun b() {

    }

    override fun c() {

    }
}
