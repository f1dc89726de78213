/*
 * Foreground service that holds the app's audio-side state for as long as it runs. onCreate works
 * in a fixed order: it requests audio focus, builds an EqualizerController around an Equalizer on
 * a newly generated session, and starts a MusicStatePoller thread. It then registers one receiver
 * for effect-session and notification actions and one for player metadata broadcasts, builds the
 * custom notification and calls startForeground. Bound clients reach the instance through
 * LocalBinder and call the public methods, which keep the effect_status_change preference, the
 * equalizer and the notification in step. onDestroy undoes the receivers, thread, effect and
 * focus.
 */
package com.example.soundbooster.playback.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import audio.equalizer.EqualizerController
import audio.equalizer.NotificationHelper
import app.playback.monitor.MusicStatePoller
import audio.receiver.SongInfoReceiver
import audio.receiver.SoundActionReceiver
import app.prefs.Prefs
import com.example.soundbooster.ui.main.MainActivity
import io.soundboost.studiopro.R

class SoundService : Service(), AudioManager.OnAudioFocusChangeListener {
    val tag = "SoundService"
    val maxStrength = 100

    /**
     * Process-wide flags that need no instance. isRunning is true from onCreate until onDestroy,
     * and isMusicActive is seeded from AudioManager.isMusicActive once equalizer setup ends.
     */
    companion object {
        var isRunning = false
        var isMusicActive = false
    }

    /**
     * Holds at most one listener, and toggleEffect reports to it. When it is null, nobody is
     * notified.
     */
    var playbackListener: PlaybackListener? = null

    var audioManager: AudioManager? = null
    private var notificationHelper: NotificationHelper? = null
    lateinit var equalizerController: EqualizerController
    private var controlReceiver: BroadcastReceiver? = null
    private var metadataReceiver: BroadcastReceiver? = null
    /**
     * Kept so that onDestroy can interrupt the poller.
     */
    var pollerThread: Thread? = null

    /**
     * Each bind gets a fresh LocalBinder, but every one returns this same service, so in-process
     * clients cast the IBinder and read its service property.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate")
        isRunning = true

        // audio focus
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        Build.VERSION.SDK_INT.let {
            if (it >= Build.VERSION_CODES.O) {
                // From API 26 focus is requested through an AudioFocusRequest. Accepting delayed
                // gain requires a listener, and build() throws without one, so
                // setOnAudioFocusChangeListener must stay.
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()

                audioManager?.requestAudioFocus(focusRequest)
            } else {
                // Releases before API 26 use the stream-type overload, with this service as the
                // listener.
                audioManager?.requestAudioFocus(
                    this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        }

        // create equalizer
        val controller = EqualizerController(this)
        controller.isEnabled = Prefs.getBooleanOrTrue("effect_status_change")
        try {
            // Depends on audioManager having been set above. If focus setup moved below this, the
            // !! would throw, the RuntimeException catch would log it, and the controller would be
            // left without an equalizer.
            controller.audioManager = controller.service.audioManager!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0

                val audioSessionId = controller.audioManager!!.generateAudioSessionId()
                // Priority Int.MAX_VALUE asks for the highest precedence when several apps use
                // effects on the same session.
                controller.equalizer = Equalizer(Int.MAX_VALUE, audioSessionId)
                Log.e(controller.logTag, "" + controller.audioManager!!.generateAudioSessionId())

            } else {
                controller.equalizer = Equalizer(Int.MAX_VALUE, 9999)
            }

            // The effect's on or off state follows the stored preference read above, and it is set
            // before presets are built and restored.
            controller.equalizer!!.enabled = controller.isEnabled
            controller.setupPresetList()
            controller.restorePresetLevels()
        } catch (ex: IllegalArgumentException) {
            Log.e(
                controller.logTag,
                "Equalizer effect init with IllegalArgument",
                ex
            )
        } catch (ex: IllegalStateException) {
            Log.e(
                controller.logTag,
                "Equalizer init at an illegal or inappropriate time",
                ex
            )
        } catch (ex: UnsupportedOperationException) {
            Log.e(
                controller.logTag,
                "Equalizer library not supported",
                ex
            )
        } catch (ex: RuntimeException) {
            Log.e(controller.logTag, "Equalizer effect can't init", ex)
        }
        // The controller is assigned whether or not setup succeeded, so callers must allow for a
        // null equalizer, as onDestroy does with ?.release().
        equalizerController = controller
        isMusicActive = audioManager!!.isMusicActive

        // init poller thread
        val musicStatePoller = MusicStatePoller(this)
        // The poller gets the service itself and runs on a plain thread. Only interrupt in
        // onDestroy stops it, and interrupt merely sets the thread's flag for the poller to act
        // on.
        val thread = Thread(musicStatePoller)
        thread.start()
        pollerThread = thread

        // register receiver
        controlReceiver = SoundActionReceiver(this)


        val actionFilter = IntentFilter()

        // The first two are the platform's audio effect control session broadcasts. Of the app
        // actions that follow, four are the ones the notification buttons below send.
        actionFilter.addAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
        actionFilter.addAction("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
        actionFilter.addAction("ACTION_NOTI_EFFECT_ENABLE")
        actionFilter.addAction("ACTION_NOTI_CLOSE")
        actionFilter.addAction("ACTION_NOTI_BB_MINUS")
        actionFilter.addAction("ACTION_NOTI_BB_PLUS")

        actionFilter.addAction("ACTION_NOTI_VT_MINUS")
        actionFilter.addAction("ACTION_NOTI_VT_PLUS")
        actionFilter.addAction("ACTION_NOTI_EQ_PREVIOUS")
        actionFilter.addAction("ACTION_NOTI_EQ_NEXT")

        registerReceiver(controlReceiver, actionFilter)

        // Receives track and play-state change broadcasts from a fixed list of third-party
        // players. Players whose actions are not listed here are not seen.
        metadataReceiver = SongInfoReceiver()
        val metadataFilter = IntentFilter()
        metadataFilter.addAction("com.android.music.metachanged")
        metadataFilter.addAction("com.android.music.playstatechanged")
        metadataFilter.addAction("com.android.music.playbackcomplete")
        metadataFilter.addAction("com.android.music.queuechanged")

        metadataFilter.addAction("com.htc.music.metachanged")
        metadataFilter.addAction("com.htc.music.playstatechanged")
        metadataFilter.addAction("com.htc.music.playbackcomplete")
        metadataFilter.addAction("com.htc.music.queuechanged")

        metadataFilter.addAction("fm.last.android.metachanged")
        metadataFilter.addAction("fm.last.android.playstatechanged")
        metadataFilter.addAction("fm.last.android.playbackcomplete")
        metadataFilter.addAction("fm.last.android.queuechanged")

        metadataFilter.addAction("com.sec.android.app.music.metachanged")
        metadataFilter.addAction("com.sec.android.app.music.playstatechanged")
        metadataFilter.addAction("com.sec.android.app.music.playbackcomplete")
        metadataFilter.addAction("com.sec.android.app.music.queuechanged")

        metadataFilter.addAction("com.nullsoft.winamp.metachanged")
        metadataFilter.addAction("com.nullsoft.winamp.playstatechanged")
        metadataFilter.addAction("com.nullsoft.winamp.playbackcomplete")
        metadataFilter.addAction("com.nullsoft.winamp.queuechanged")

        metadataFilter.addAction("com.amazon.mp3.metachanged")
        metadataFilter.addAction("com.amazon.mp3.playstatechanged")
        metadataFilter.addAction("com.amazon.mp3.playbackcomplete")
        metadataFilter.addAction("com.amazon.mp3.queuechanged")

        metadataFilter.addAction(".player.metachanged")
        metadataFilter.addAction("com.miui.player.playstatechanged")
        metadataFilter.addAction("com.miui.player.playbackcomplete")
        metadataFilter.addAction("com.miui.player.queuechanged")

        metadataFilter.addAction("com.real.IMP.metachanged")
        metadataFilter.addAction("com.real.IMP.playstatechanged")
        metadataFilter.addAction("com.real.IMP.playbackcomplete")
        metadataFilter.addAction("com.real.IMP.queuechanged")

        metadataFilter.addAction("com.sonyericsson.music.metachanged")
        metadataFilter.addAction("com.sonyericsson.music.playstatechanged")
        metadataFilter.addAction("com.sonyericsson.music.playbackcomplete")
        metadataFilter.addAction("com.sonyericsson.music.queuechanged")

        metadataFilter.addAction("com.rdio.android.metachanged")
        metadataFilter.addAction("com.rdio.android.playstatechanged")
        metadataFilter.addAction("com.rdio.android.playbackcomplete")
        metadataFilter.addAction("com.rdio.android.queuechanged")

        metadataFilter.addAction("com.samsung.sec.anm droid.MusicPlayer.metachanged")
        metadataFilter.addAction("com.samsung.sec.anm droid.MusicPlayer.playstatechanged")
        metadataFilter.addAction("com.samsung.sec.anm droid.MusicPlayer.playbackcomplete")
        metadataFilter.addAction("com.samsung.sec.anm droid.MusicPlayer.queuechanged")

        metadataFilter.addAction("com.andrew.apollo.metachanged")
        metadataFilter.addAction("com.andrew.apollo.playstatechanged")
        metadataFilter.addAction("com.andrew.apollo.playbackcomplete")
        metadataFilter.addAction("com.andrew.apollo.queuechanged")

        //Spotify
        metadataFilter.addAction("com.spotify.mobile.android.metadatachanged")
        metadataFilter.addAction("com.spotify.mobile.android.playbackstatechanged")
        metadataFilter.addAction("com.spotify.mobile.android.playbackcomplete")
        metadataFilter.addAction("com.spotify.mobile.android.queuechanged")

        registerReceiver(metadataReceiver, metadataFilter)

        // create noti
        val notification = NotificationHelper(this)
        notification.context = notification.service.applicationContext
        notification.smallView =
            RemoteViews(notification.service.packageName, R.layout.notification_default)
        notification.bigView =
            RemoteViews(notification.service.packageName, R.layout.notification_extended)

        // One Intent object is reused, and each getBroadcast call captures the action set just
        // before it. The action takes part in PendingIntent matching, so request code 0 still
        // yields a separate PendingIntent per action. setPackage limits delivery to this app.
        val intent = Intent()
        intent.setPackage(notification.service.packageName)

        intent.action = "ACTION_NOTI_CLOSE"
        // The small and big layouts get the same four button bindings, so a new button must be
        // wired into both.
        notification.smallView!!.setOnClickPendingIntent(
            R.id.closeBtn, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        intent.action = "ACTION_NOTI_EFFECT_ENABLE"
        notification.smallView!!.setOnClickPendingIntent(
            R.id.eqCloseBtn, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        notification.smallView!!.setImageViewResource(R.id.eqCloseBtn, notification.switchIcon)

        intent.action = "ACTION_NOTI_EQ_PREVIOUS"
        notification.smallView!!.setOnClickPendingIntent(
            R.id.eqPrevious, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        intent.action = "ACTION_NOTI_EQ_NEXT"
        notification.smallView!!.setOnClickPendingIntent(
            R.id.eqNext, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        intent.action = "ACTION_NOTI_CLOSE"
        notification.bigView!!.setOnClickPendingIntent(
            R.id.closeBtn, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        intent.action = "ACTION_NOTI_EFFECT_ENABLE"
        notification.bigView!!.setOnClickPendingIntent(
            R.id.eqCloseBtn, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        notification.bigView!!.setImageViewResource(R.id.eqCloseBtn, notification.switchIcon)

        intent.action = "ACTION_NOTI_EQ_PREVIOUS"
        notification.bigView!!.setOnClickPendingIntent(
            R.id.eqPrevious, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        intent.action = "ACTION_NOTI_EQ_NEXT"
        notification.bigView!!.setOnClickPendingIntent(
            R.id.eqNext, PendingIntent.getBroadcast(
                notification.context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        notificationHelper = notification
        notification.smallView!!.setImageViewResource(R.id.eqCloseBtn, notification.switchIcon)
        notification.bigView!!.setImageViewResource(R.id.eqCloseBtn, notification.switchIcon)
        Log.d(notification.logTag, "showNotification")
        val myContext: Context? = notification.service.applicationContext

        val openIntent = Intent(myContext, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the stack
        // instead of stacking a new one.
        openIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 1 and getActivity keep this separate from the broadcast PendingIntents.
        // FLAG_IMMUTABLE is needed on API 31 and above, where every PendingIntent must declare its
        // mutability.
        val clickPendingIntent = PendingIntent.getActivity(
            notification.service,
            1,
            openIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val name = notification.service.getString(R.string.app_name)

        var importance = NotificationManager.IMPORTANCE_LOW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_LOW
        } else {
            Log.e(notification.logTag, "Build.VERSION.SDK_INT < Build.VERSION_CODES.N")
        }

        // Stored on the helper so that the toggle and update methods below can re-post the
        // notification through notify.
        notification.notificationManager = notification.service
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        Build.VERSION.SDK_INT.let {
            // Channels exist only from API 26. Creating one again with an existing id leaves the
            // user's settings on that channel in place, and on older releases NotificationCompat
            // ignores the channel id.
            if (it >= Build.VERSION_CODES.O) {
                val channelId = notification.channelId
                val channel = NotificationChannel(channelId, name, importance)
                // Configure the notification channel.
                channel.setShowBadge(true)
                channel.lightColor = Color.GREEN
                notification.notificationManager!!.createNotificationChannel(channel)
            }
        }

        val builder = NotificationCompat.Builder(
            notification.service.applicationContext,
            notification.channelId
        )

        // The custom small and big views replace the standard layout, and the same RemoteViews
        // objects stay on the helper for later edits.
        notification.notification = builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(clickPendingIntent)
            .setCustomContentView(notification.smallView)
            .setCustomBigContentView(notification.bigView)
            .build()

        // Puts the service in the foreground with this notification. Later notify calls with the
        // same id replace what is shown.
        notification.service.startForeground(
            notification.notificationId,
            notification.notification
        )
    }

    override fun onDestroy() {
        isRunning = false
        // Removes both receivers before the service is torn down, then stops the poller and lets
        // go of the effect and the audio focus.
        unregisterReceiver(controlReceiver)
        unregisterReceiver(metadataReceiver)
        pollerThread?.interrupt()
        equalizerController.equalizer?.release()
        audioManager?.abandonAudioFocus(this)
        super.onDestroy()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        //Stub
    }

    /**
     * Callbacks for a bound UI. In this service only onEffectToggled is called, from toggleEffect.
     */
    interface PlaybackListener {
        fun onEffectToggled(enable: Boolean)
        fun onVirtualizerChanged()
        fun onEqualizerReset()
        fun onBassBoostChanged()
        fun onEqualizerReplaced()
        fun onServiceClosed()
    }

    inner class LocalBinder : Binder() {
        val service: SoundService get() = this@SoundService
    }

    /**
     * Flips the stored effect state, applies it to the equalizer, updates the on/off icon in the
     * small layout, re-posts the notification and then tells the listener. Example: a stored true
     * becomes false, setEqualizerEnabled(false) runs and onEffectToggled(false) follows.
     */
    fun toggleEffect() {
        var enable = Prefs.getBooleanOrTrue("effect_status_change")
        if (enable) {
            enable = false
            Prefs.putValue("effect_status_change", false)
        } else {
            enable = true
            Prefs.putValue("effect_status_change", true)
        }

        equalizerController.setEqualizerEnabled(enable)
        // notificationHelper is set in onCreate, so this and the methods below must not run before
        // onCreate finishes.
        val helper = notificationHelper!!
        helper.smallView!!.setImageViewResource(R.id.eqCloseBtn, helper.switchIcon)
        helper.notificationManager!!.notify(helper.notificationId, helper.notification)
        playbackListener?.onEffectToggled(enable)
        Log.d(tag, "onEnable")
    }

    /**
     * Writes the app name into the small layout's title text and re-posts under the same id,
     * replacing the notification on screen.
     */
    fun refreshNotificationTitle() {
        val helper = notificationHelper!!
        helper.smallView!!.setTextViewText(R.id.notifyEq, helper.service.getString(R.string.app_name))
        helper.notificationManager!!.notify(helper.notificationId, helper.notification)
    }

    /**
     * Copies the stored preset name into both layouts. The !! throws when no name is stored, so a
     * preset name must be saved before this is called.
     */
    fun updatePresetName() {
        val helper = notificationHelper!!
        helper.smallView!!.setTextViewText(R.id.eqName, Prefs.getStringValue("curr_preset_name")!!)
        helper.bigView!!.setTextViewText(R.id.eqName, Prefs.getStringValue("curr_preset_name")!!)
        helper.notificationManager!!.notify(helper.notificationId, helper.notification)
    }

    /**
     * Rebuilds the equalizer through the controller, then reapplies the stored on or off state,
     * since the rebuilt effect does not get it otherwise here.
     */
    fun reloadEqualizer() {
        equalizerController.reloadEqualizer()
        val enable = Prefs.getBooleanOrTrue("effect_status_change")
        equalizerController.setEqualizerEnabled(enable)
    }
}
