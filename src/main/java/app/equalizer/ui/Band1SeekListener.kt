package app.equalizer.ui

import com.manh.lib.view.audio.VerticalSeekbarView

class Band1SeekListener(private val fragment: EqualizerFragment) : VerticalSeekbarView.a {
    /**
     * Band 1 gets the percentage times 100, e.g. 5 becomes 500.
     */
    override fun a(percentage: Int) {
        fragment.engine!!.setBandLevel(1, percentage * 100)
        fragment.setGainText(fragment.gainLabel230!!, percentage)
    }

    override fun b() {

    }

    override fun c() {

    }
}
