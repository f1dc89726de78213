package audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SongInfoReceiver : BroadcastReceiver() {
    /**
     * Relays the "artist" and "track" extras as the local "get_song_info" broadcast. With a null
     * context nothing is sent; a null intent sends null extras.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val artist: String? = intent?.getStringExtra("artist")
        val song: String? = intent?.getStringExtra("track")
        val intent = Intent()
        if (context != null) {
            intent.action = ("get_song_info")
            intent.putExtra("song_track", song)
            intent.putExtra("song_artist", artist)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
