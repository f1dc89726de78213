/*
 * Handles the local catch_session_id broadcast by rebuilding VolumeFragment's Visualizer on the
 * sent session id, using the global session 0 when the extra is absent.
 */
package app.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class VolumeReceiver(private val fragment: VolumeFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "catch_session_id" ->
            {
                Log.d("SoundReceiver", "setupBroadCast() ${intent.action}")
                fragment.setupVisualizer(intent.getIntExtra("session_id", 0))
            }
        }

    }

}
