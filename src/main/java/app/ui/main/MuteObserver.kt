/*
 * Turns every volume button off whenever muted becomes true; a false value is ignored.
 */
package app.ui.main

import androidx.lifecycle.Observer
import com.example.soundbooster.ui.main.MainActivity

class MuteObserver(private val activity: MainActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value == true) {
            MainActivity.setAllVolumeButtonsOff(activity)
        }
    }
}
