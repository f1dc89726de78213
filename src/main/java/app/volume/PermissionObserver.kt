package app.volume

import androidx.lifecycle.Observer

class PermissionObserver(private val fragment: VolumeFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        // The visualizer starts only once RECORD_AUDIO is granted.
        t!!.let {
            if (it) {
                //cấo quyền smới đượcchaojk
                fragment.setupVisualizer(0)
            }
        }
    }
}
