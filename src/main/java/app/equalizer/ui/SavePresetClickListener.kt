/*
 * Handles the save tap in the save-preset dialog. It rejects empty or duplicate names, stores the
 * engine's current band levels in Prefs under the name, and appends the name to the
 * comma-terminated "eq_preset_lst" pref.
 */
package app.equalizer.ui

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.prefs.Prefs

class SavePresetClickListener(
    private val fragment: EqualizerFragment,
    private val presetName: EditText,
    private val presets: MutableList<String>) : View.OnClickListener {

    override fun onClick(v: View) {
        val text = presetName.text.toString()
        // Only the exact empty string is rejected, so a name made of spaces passes.
        if ("" != text) {
            // Checks for duplicates with EqualizerFragment.containsIgnoreCase against the list captured
            // when the dialog opened, plus the names saved from this dialog since.
            if (!EqualizerFragment.containsIgnoreCase(fragment, text, presets)) {
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
                val currentBandLevels = fragment.engine.bandLevelsToString()
                Prefs.putValue(text, currentBandLevels)
                var allPresets = Prefs.getStringValue("eq_preset_lst")
                // Each name ends with a comma, for example "Rock," plus "Jazz" becomes
                // "Rock,Jazz,".
                allPresets += "$text,"
                Prefs.putValue("eq_preset_lst", allPresets)
                // The dialog is not dismissed here, so further saves from it are checked against
                // this name too.
                presets.add(text)
            } else {
                presetName.error = "duplicate name, please enter again"
            }
        } else {
            presetName.error = "You have not entered a name "
        }
    }
}
