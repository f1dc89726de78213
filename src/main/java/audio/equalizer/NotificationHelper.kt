/*
 * Holds the sound service's notification state: the manager, a fixed id of 1, a channel id, small
 * and big RemoteViews and the built Notification, all null until assigned.
 */
package audio.equalizer

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.RemoteViews
import app.prefs.Prefs
import com.example.soundbooster.playback.service.SoundService
import io.soundboost.studiopro.R

class NotificationHelper(val service: SoundService) {
    val logTag = "SoundNotification"
    var notificationManager: NotificationManager? = null
    val notificationId = 1
    val channelId = "channel_sound_booster"
    var smallView: RemoteViews? = null
    var bigView: RemoteViews? = null
    var notification: Notification? = null
     var context: Context? = null

     /**
      * Shows "on" when "effect_status_change" has never been stored, because of the true default.
      */
     val switchIcon: Int get() {
        return (if (Prefs.getBooleanOrTrue("effect_status_change")) R.drawable.noti_sw_on else R.drawable.noti_sw_off)
    }

}
