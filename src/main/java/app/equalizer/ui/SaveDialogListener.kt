/*
 * Opens the save-preset dialog. It inflates dialog_save_eq into an AlertDialog, has the cancel
 * text dismiss it through DialogDismissListener, and hands the name field and the engine's preset
 * list to SavePresetClickListener for the save text.
 */
package app.equalizer.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.soundboost.studiopro.R

class SaveDialogListener(private val fragment: EqualizerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val engine = fragment.engine
        // Names are captured when the dialog opens. The save click checks for duplicates against
        // this list, which each save from the dialog adds to.
        val presets = engine.presetList
        val builder = AlertDialog.Builder(fragment.requireContext())
        val dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_save_eq, null)
        builder.setView(dialogView)

        val presetName = dialogView.findViewById<EditText>(R.id.ed_name_preset)
        val cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val save = dialogView.findViewById<TextView>(R.id.tv_save)
        val dialog = builder.create()
        // The listeners are attached after show(); the views already exist because dialogView was
        // inflated above.
        dialog.show()
        cancel.setOnClickListener(DialogDismissListener(dialog))
        save.setOnClickListener(SavePresetClickListener(fragment, presetName, presets))
        // Touches outside the dialog do not close it, so it closes through cancel or the back key.
        dialog.setCanceledOnTouchOutside(false)
        // ColorDrawable(0) is a fully transparent color, so the default dialog background is
        // replaced with nothing.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
    }
}
