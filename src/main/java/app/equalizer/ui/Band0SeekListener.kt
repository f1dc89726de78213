package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band0SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.a {
    /**
     * Band 0 gets the percentage times 100, e.g. 12 becomes 1200.
     */
    override fun a(percentage: Int) {
        fragment.engine!!.setBandLevel(0, percentage * 100)
        fragment.setGainText(fragment.gainLabel60!!, percentage)
    }

    override fun b() {

    }

    override fun c() {

    }
}
