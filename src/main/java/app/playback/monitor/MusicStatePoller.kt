package app.playback.monitor

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.soundbooster.playback.service.SoundService

/**
 * Polls every 500 ms and sends a local "song_state_change" broadcast only when the shared
 * isMusicActive flag changes, not on every poll. An interrupt ends it.
 */
class MusicStatePoller (val service: SoundService): Runnable {

    override fun run() {
        while (true) {
            try {
                Thread.sleep(500L)

                // A null audioManager throws here, which is not caught, so polling stops.
                val am = service.audioManager ?: throw NullPointerException()
                val active = am.isMusicActive
                if (active != SoundService.isMusicActive) {
                    SoundService.isMusicActive = active
                    LocalBroadcastManager.getInstance(service)
                            .sendBroadcast(Intent("song_state_change"))
                }
            } catch (e: InterruptedException) {
                return
            }

        }
    }
}
