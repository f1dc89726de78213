/*
 * Updates the main activity's views from two broadcast actions. A song state change refreshes the
 * play/pause button, and song info sets the title and artist text from the intent's extras; other
 * actions are ignored.
 */
package app.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import android.view.View
import com.example.soundbooster.ui.main.MainActivity
import io.soundboost.studiopro.R

class MainReceiver(private val activity: MainActivity) : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            "song_state_change" -> if (activity.findViewById<View>(R.id.ib_main_song_play_pause) != null) {
                val songPlayPauseButton = activity.findViewById<View>(R.id.ib_main_song_play_pause) as ImageButton
                activity.updatePlayPauseButton(songPlayPauseButton)
            }

            "get_song_info" -> {
                activity.songTitleView.text = intent.getStringExtra("song_track")
                activity.songArtistView.text = intent.getStringExtra("song_artist")
            }
        }

    }
}
