/*
 * Starts the visualizer on audio session 0 whenever the observed permission flag becomes true.
 */
package app.volume

import androidx.lifecycle.Observer

class PermissionObserver(private val fragment: VolumeFragment) : Observer<Boolean> {
    override fun onChanged(granted: Boolean?) {
        if (granted!!) {
            //cấo quyền smới đượcchaojk
            fragment.setupVisualizer(0)
        }
    }
}
