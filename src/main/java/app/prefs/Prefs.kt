/*
 * Keeps app settings in one private SharedPreferences file named "sound_booster_pref", read
 * through typed getters with fixed defaults and written through one putValue call. The file is
 * looked up again on each access to prefs.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.example.soundbooster.utils.GlobalApplication

object Prefs {


    val prefs: SharedPreferences get() = GlobalApplication.appContext.getSharedPreferences("sound_booster_pref", Context.MODE_PRIVATE)
    fun getIntValue(keyName: String) = prefs.getInt(keyName, 0)
    fun getStringValue(keyName: String) = prefs.getString(keyName, "")
    fun getBooleanOrTrue(keyName: String) = prefs.getBoolean(keyName, true)
    fun getBooleanOrFalse(keyName: String) = prefs.getBoolean(keyName, false)

    /**
     * The runtime type picks the editor call. Boolean, Int, Float and Long keep their type, and
     * anything else is stored as toString(), so it must be read back with getStringValue. apply()
     * updates memory at once and writes to disk later.
     */
    fun putValue(keyName: String, anyValue: Any) {
        when (anyValue) {
            is Boolean -> prefs.edit().putBoolean(keyName, anyValue).apply()
            is Int -> prefs.edit().putInt(keyName, anyValue).apply()
            is Float -> prefs.edit().putFloat(keyName, anyValue).apply()
            is Long -> prefs.edit().putLong(keyName, anyValue).apply()
            else -> prefs.edit().putString(keyName, anyValue.toString()).apply()
        }
    }
}
