package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band4SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.a {
    /**
     * Band 4 gets the percentage times 100, e.g. 15 becomes 1500.
     */
    override fun a(percentage: Int) {
        fragment.engine!!.setBandLevel(4, percentage * 100)
        fragment.setGainText(fragment.gainLabel14k!!, percentage)
    }

    override fun b() {

    }

    override fun c() {

    }
}
