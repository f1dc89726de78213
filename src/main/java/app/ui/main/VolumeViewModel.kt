/*
 * Holds the main screen's volume, mute and equalizer state as LiveData for observers.
 */
package app.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The ViewModel for the application's [MainActivity].
 */
class VolumeViewModel : ViewModel() {

    val volume = MutableLiveData<Int>()
    val muted = MutableLiveData<Boolean>()
    val eqEnabled = MutableLiveData<Boolean>()

    /**
     * eqEnabled gets no starting value, unlike volume (0) and muted (false).
     */
    init {
        volume.value = 0
        muted.value = false
    }
}
