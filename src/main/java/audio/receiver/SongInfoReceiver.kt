/*
 * Forwards an incoming broadcast's "artist" and "track" extras inside the app as a local
 * "get_song_info" broadcast, renamed "song_artist" and "song_track".
 */
package audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SongInfoReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val artist: String? = intent?.getStringExtra("artist")
        val song: String? = intent?.getStringExtra("track")
        val songInfo = Intent()
        // Nothing is sent without a context. Missing extras are passed on as null.
        if (context != null) {
            songInfo.action = ("get_song_info")
            songInfo.putExtra("song_track", song)
            songInfo.putExtra("song_artist", artist)
            LocalBroadcastManager.getInstance(context).sendBroadcast(songInfo)
        }
    }
}
