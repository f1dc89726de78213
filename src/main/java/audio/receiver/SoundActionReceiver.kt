/*
 * Turns system audio-effect session broadcasts and the notification's button actions into changes
 * on a SoundService. Opening or closing a session stores "session_id_value" and then replaces or
 * reloads the equalizer. The other actions step the stored preset position and the bass-boost and
 * virtualizer strengths, toggle the effect, open MainActivity or shut the service down. The state
 * lives in Prefs, and after a change the receiver calls service.playbackListener, if one is set,
 * so the UI can follow. Stepping through presets relies on the list and position that
 * EqualizerController.setupPresetList stored.
 */
package audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.audiofx.Equalizer
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.Prefs
import com.example.soundbooster.playback.service.SoundService
import com.example.soundbooster.ui.main.MainActivity

class SoundActionReceiver(private val service: SoundService) : BroadcastReceiver() {

    private val logTag = "SoundReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        // Expects a non-null intent; a null one throws before any branch runs.
        val action = intent!!.action
        when (action) {
            "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION" -> {
                Log.d(logTag,"ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION")
                // Falls back to -4 when the extra is absent, and that value is passed on unchanged
                // to updateSessionId and the Equalizer constructor.
                val audioSessionIdSystem = intent.getIntExtra("android.media.extra.AUDIO_SESSION", -4)
                context?.let { updateSessionId(audioSessionIdSystem, it) }

                // A per-session equalizer is set up only when "is_global_support" is false. If the
                // session can't carry an equalizer (UnsupportedOperationException), the controller
                // falls back to createEqualizer's global instance. Either way it is enabled from
                // "effect_status_change", which defaults to on.
                if (!Prefs.getBooleanOrFalse("is_global_support")) {
                    service.equalizerController.apply {
                        try {
                            equalizer = Equalizer(Int.MAX_VALUE, audioSessionIdSystem)
                        } catch (e: UnsupportedOperationException) {
                            e.printStackTrace()
                            createEqualizer()
                        }
                        setEqualizerEnabled(Prefs.getBooleanOrTrue("effect_status_change"))
                    }
                    service.playbackListener?.onEqualizerReplaced()
                    Log.d(service.tag, "onOpenAFControlSessionId $audioSessionIdSystem")
                    Log.d(logTag,"ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION global not support")
                } else {
                    Log.d(logTag,"ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION global support")
                }
            }
            "android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION" -> {
                Log.d(logTag,"ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
                // Stores session 0 whatever the global flag says. The service then reloads its
                // equalizer before the listener hears of the replacement.
                context?.let { updateSessionId(0, it) }
                service.reloadEqualizer()
                service.playbackListener?.onEqualizerReplaced()
                Log.d(service.tag, "onCloseAFControlSessionId ")
            }
            "ACTION_NOTI_CLOSE" -> {
                Log.d(logTag,"ACTION_NOTI_CLOSE")
                Log.d(service.tag,"onClose")
                // stopForeground(true) also removes the ongoing notification. Only after the
                // service is stopped is the listener told.
                service.stopForeground(true)
                service.stopService(Intent(service, SoundService::class.java))
                service.playbackListener?.onServiceClosed()
            }
            "ACTION_NOTI_EFFECT_ENABLE" -> {
                Log.d(logTag,"ACTION_NOTI_EFFECT_ENABLE")
                service.toggleEffect()
            }
            "ACTION_NOTI_EQ_NEXT" -> {
                Log.d(logTag,"ACTION_NOTI_EQ_NEXT")
                Log.d(service.tag,"onEQNext")
                service.equalizerController.apply {
                    val equalizerListPreset: MutableList<String> = ArrayList()
                    // Defaults to 0 when no position has been stored yet.
                    val currPosition = Prefs.getIntValue("curr_preset_pos")
                    for (preName in TextUtils.split(Prefs.getStringValue("eq_preset_lst"), ",")) {
                        if ("" != preName) {
                            equalizerListPreset.add(preName)
                        }
                    }
                    // Wraps around at the end of the list. With 3 presets, position 0 moves to 1,
                    // and position 2 (2 < 2 is false) goes back to 0. The list must be non-empty,
                    // or the index lookup throws.
                    if (currPosition < equalizerListPreset.size - 1) {
                        Prefs.putValue("curr_preset_name", equalizerListPreset[currPosition + 1])
                        Prefs.putValue("curr_preset_pos", currPosition + 1)
                    } else {
                        Prefs.putValue("curr_preset_name", equalizerListPreset[0])
                        Prefs.putValue("curr_preset_pos", 0)
                    }
                    // The name must be stored before this call, because restorePresetLevels reads
                    // "curr_preset_name" back from Prefs. apply() makes the new value visible to
                    // that read at once.
                    restorePresetLevels()
                    service.updatePresetName()
                    Log.d(service.tag,"onEQNext ${service.playbackListener}")
                    service.playbackListener?.onEqualizerReset()
                }
            }
            "ACTION_NOTI_EQ_PREVIOUS" -> {
                Log.d(logTag,"ACTION_NOTI_EQ_PREVIOUS")
                Log.d(service.tag,"onEQPrevious")
                service.equalizerController.apply {
                    val equalizerListPreset: MutableList<String> = ArrayList()
                    val currPosition = Prefs.getIntValue("curr_preset_pos")
                    val listPresetName: Array<String> = TextUtils.split(Prefs.getStringValue("eq_preset_lst"), ",")
                    for (presetName: String in listPresetName) {
                        if ("" != presetName)
                            equalizerListPreset.add(presetName)
                    }
                    // Wraps backwards. With 3 presets, position 0 goes to the last index, 2, and
                    // position 2 goes to 1.
                    if (currPosition > 0) {
                        Prefs.putValue("curr_preset_name", equalizerListPreset[currPosition - 1])
                        Prefs.putValue("curr_preset_pos", currPosition - 1)
                    } else {
                        Prefs.putValue("curr_preset_name", equalizerListPreset[equalizerListPreset.size - 1])
                        Prefs.putValue("curr_preset_pos", equalizerListPreset.size - 1)
                    }
                    restorePresetLevels()
                    service.updatePresetName()
                    service.playbackListener?.onEqualizerReset()
                }
            }
            "ACTION_NOTI_BB_PLUS" -> {
                Log.d(logTag,"ACTION_NOTI_BB_PLUS")
                Log.d(service.tag,"onBBPlus")
                // Defaults to 0 when never stored.
                val strengthValue = Prefs.getIntValue("curr_bb_strength")
                // Steps by 1 up to service.maxStrength. At or above that cap the value is
                // clamped, and no refresh or listener call happens.
                if (strengthValue < service.maxStrength) {
                    Prefs.putValue("curr_bb_strength", strengthValue + 1)
                    service.refreshNotificationTitle()
                    service.playbackListener?.onBassBoostChanged()
                } else {
                    Prefs.putValue("curr_bb_strength", service.maxStrength)
                }
            }
            "ACTION_NOTI_BB_MINUS" -> {
                Log.d(logTag,"ACTION_NOTI_BB_MINUS")
                Log.d(service.tag,"onBBMinus")
                val strengthValue = Prefs.getIntValue("curr_bb_strength")
                // Steps down by 1 to a floor of 0. Any value at or below 0 is reset to 0 with no
                // refresh or listener call; for example, a stored -3 becomes 0.
                if (strengthValue > 0) {
                    Prefs.putValue("curr_bb_strength", strengthValue - 1)
                    service.refreshNotificationTitle()
                    service.playbackListener?.onBassBoostChanged()
                } else {
                    Prefs.putValue("curr_bb_strength", 0)
                }
            }
            "ACTION_NOTI_VT_PLUS" -> {
                Log.d(logTag,"ACTION_NOTI_VT_PLUS")
                Log.d(service.tag,"onVTPlus")
                val strengthValue = Prefs.getIntValue("curr_vt_strength")
                // Same stepping and clamping as "curr_bb_strength", but notifies onVirtualizerChanged.
                if (strengthValue < service.maxStrength) {
                    Prefs.putValue("curr_vt_strength", strengthValue + 1)
                    service.refreshNotificationTitle()
                    service.playbackListener?.onVirtualizerChanged()
                } else {
                    Prefs.putValue("curr_vt_strength", service.maxStrength)
                }
            }
            "ACTION_NOTI_VT_MINUS" -> {
                Log.d(logTag,"ACTION_NOTI_VT_MINUS")
                Log.d(service.tag,"onVTMinus")
                val strengthValue = Prefs.getIntValue("curr_vt_strength")
                // Mirrors the bass-boost minus branch, with a floor of 0, but notifies
                // onVirtualizerChanged.
                if (strengthValue > 0) {
                    Prefs.putValue("curr_vt_strength", strengthValue - 1)
                    service.refreshNotificationTitle()
                    service.playbackListener?.onVirtualizerChanged()
                } else {
                    Prefs.putValue("curr_vt_strength", 0)
                }
            }
            "ACTION_NOTI_PARENT" -> {
                Log.d(logTag,"ACTION_NOTI_PARENT")
                val startIntent = Intent(service.baseContext, MainActivity::class.java)
                // NEW_TASK is required when starting an activity from a Service context. CLEAR_TOP
                // reuses an existing MainActivity by finishing any activities above it.
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                service.startActivity(startIntent)
            }
        }
    }

    /**
     * Always stores the id. Only without global support is it also sent in a local
     * "catch_session_id" broadcast. The open-session branch calls this before it replaces the
     * equalizer.
     */
    private fun updateSessionId(sessionId: Int, context: Context) {
        Log.d(logTag,"updateSessionId")
        Prefs.putValue("session_id_value", sessionId)
        val globalSupport: Boolean = Prefs.getBooleanOrFalse("is_global_support")
        if (!globalSupport) {
            val intent = Intent("catch_session_id").putExtra("session_id", sessionId)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
