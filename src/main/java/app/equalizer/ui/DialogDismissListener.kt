/*
 * Closes the given AlertDialog when the view it is attached to is clicked.
 */
package app.equalizer.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
