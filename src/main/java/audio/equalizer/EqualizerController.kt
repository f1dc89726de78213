/*
 * Owns the app's android.media.audiofx.Equalizer and keeps its band levels in Prefs as
 * comma-separated strings. setupPresetList stores a name list under "eq_preset_lst" and one level
 * string per preset under that preset's own name. restorePresetLevels later looks up
 * "curr_preset_name" and applies the string stored under that name. The equalizer must be set
 * first, by createEqualizer or by assignment from outside, because every method dereferences it
 * with !!. Level strings hold exactly five bands, which bandLevelsToString and applyBandLevels
 * both assume.
 */
package audio.equalizer

import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.prefs.Prefs
import com.example.soundbooster.playback.service.SoundService
import io.soundboost.studiopro.R

class EqualizerController (val service: SoundService) {

     var audioManager: AudioManager?= null
     var equalizer: Equalizer?= null
     var isEnabled: Boolean = false
     val logTag = "SoundEqualizer"

    /**
     * Rebuilt from Prefs on each read, with empty names dropped. For example, "Normal,Rock," gives
     * [Normal, Rock]; the trailing comma comes from setupPresetList.
     */
    val presetList: MutableList<String> get() {
        val listPresetName: MutableList<String> = ArrayList()
        for (preName in TextUtils.split(Prefs.getStringValue("eq_preset_lst"), ",")) {
            if ("" != preName)
                listPresetName.add(preName)
        }
        return listPresetName
    }


     /**
      * Runs only when no preset list is stored yet. Each preset's band levels are saved under that
      * preset's own name, and the current preset is reset to index 0. A preset that the device
      * rejects keeps its name but gets no levels, so picking it shows the equalizer's warning.
      */
     fun setupPresetList() {
        if ("" == Prefs.getStringValue("eq_preset_lst")) {
            val listPresetName = StringBuilder()
            for (preset in 0 until equalizer!!.numberOfPresets) {
                listPresetName.append(equalizer!!.getPresetName(preset.toShort())).append(",")
                try {
                    // usePreset loads this preset into the live equalizer, so the
                    // bandLevelsToString call below reads this preset's levels. After the loop the
                    // equalizer still holds the last preset that was accepted, while
                    // "curr_preset_name" points at preset 0.
                    equalizer!!.usePreset(preset.toShort())
                } catch (ex: Exception) {
                    val title: String = service.resources.getString(R.string.dialog_title_warning)
                    val message: String = service.resources.getString(R.string.dialog_unsupported_warning_message)
                    val builder = AlertDialog.Builder(service, R.style.AppTheme_NoActionBar)
                    builder.setTitle(title)
                        .setMessage(message)
                    continue
                }
                Prefs.putValue(equalizer!!.getPresetName(preset.toShort()),bandLevelsToString())
            }
            Prefs.putValue("eq_preset_lst", listPresetName.toString())
            Prefs.putValue("curr_preset_name",equalizer!!.getPresetName(0))
                Prefs.putValue("curr_preset_pos",0)
            Log.d(logTag,"setupListPreset")
        }
    }

    //Create new Equalizer instance
     fun createEqualizer() {
         // The priority of Int.MAX_VALUE asks for control of the effect. Session 0 attaches it to
         // the global output mix instead of one player.
         equalizer = Equalizer(Int.MAX_VALUE, 0)
    }

    /** Back on the global session (0) with the current preset's levels. */
    fun reloadEqualizer() {
        equalizer?.release()
        createEqualizer()
        restorePresetLevels()
    }

     fun setEqualizerEnabled(value: Boolean) {
        equalizer!!.enabled = value
    }

     fun setBandLevel(band: Short, level: Int) {
        equalizer!!.setBandLevel(band, level.toShort())
    }

     /**
      * Reads bands 0 to 4 in millibels and joins them, for example "300,0,0,0,300". Bands after
      * index 4 are not saved.
      */
     fun bandLevelsToString(): String {
        val newBandLevels = StringBuilder()
        newBandLevels.append(equalizer!!.getBandLevel(0)).append(",")
        newBandLevels.append(equalizer!!.getBandLevel(1)).append(",")
        newBandLevels.append(equalizer!!.getBandLevel(2)).append(",")
        newBandLevels.append(equalizer!!.getBandLevel(3)).append(",")
        newBandLevels.append(equalizer!!.getBandLevel(4))
        return newBandLevels.toString()
    }

     /**
      * Needs at least five entries, and entries 0 to 4 must be non-null. The bands are set in
      * order, so a null stops the loop partway, leaving the earlier bands already changed.
      */
     fun applyBandLevels(levels: Array<Short?>) {
        setBandLevel(0, levels[0]!!.toInt())
        setBandLevel(1, levels[1]!!.toInt())
        setBandLevel(2, levels[2]!!.toInt())
        setBandLevel(3, levels[3]!!.toInt())
        setBandLevel(4, levels[4]!!.toInt())
    }

     /**
      * Looks up twice: first the current preset's name, then the level string stored under that
      * name. A missing entry splits to an empty array, so levels stays all null and
      * applyBandLevels fails on band 0. A bad number, or more values than numberOfBands, also
      * throws. Every such failure is caught and only printed, and the live levels stay as they
      * were.
      */
     fun restorePresetLevels() {
        try {
            val levels = arrayOfNulls<Short>(equalizer!!.numberOfBands.toInt())
            for ((index, i) in TextUtils.split(Prefs.getStringValue(Prefs.getStringValue("curr_preset_name")!!), ",").withIndex()){
                levels[index]=(i.toShort())
            }
            applyBandLevels(levels)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
