// The views of activity_main by id, as Kotlin's synthetic imports name them.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.drawerlayout.widget.DrawerLayout
import io.soundboost.studiopro.R

/**
 * Every getter looks its view up anew, so these work only after the activity's layout is set. The
 * view under each id must be of the declared type, or the access fails with a cast error.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.toolbar_eq_btn: ImageButton get() = findViewById(R.id.toolbar_eq_btn)
/**
 * The declared type is the AppCompat seek bar, so the view with this id must be that class or a
 * subclass of it.
 */
val Activity.sb_main_change_volume: AppCompatSeekBar get() = findViewById(R.id.sb_main_change_volume)
val Activity.btn_main_60: Button get() = findViewById(R.id.btn_main_60)
val Activity.btn_main_100: Button get() = findViewById(R.id.btn_main_100)
val Activity.btn_main_160: Button get() = findViewById(R.id.btn_main_160)
val Activity.btn_main_max: Button get() = findViewById(R.id.btn_main_max)
val Activity.tv_main_song_title: TextView get() = findViewById(R.id.tv_main_song_title)
val Activity.tv_main_song_artist: TextView get() = findViewById(R.id.tv_main_song_artist)
val Activity.ib_main_song_next: ImageButton get() = findViewById(R.id.ib_main_song_next)
val Activity.ib_main_song_previous: ImageButton get() = findViewById(R.id.ib_main_song_previous)
val Activity.ib_main_song_play_pause: ImageButton get() = findViewById(R.id.ib_main_song_play_pause)
