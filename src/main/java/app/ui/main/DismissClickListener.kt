/*
 * Closes the given popup window when the view it is attached to is clicked.
 */
package app.ui.main

import android.view.View
import android.widget.PopupWindow

class DismissClickListener(private val popup: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) {
        this.popup.dismiss()
    }
}
