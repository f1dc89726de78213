/*
 * When run, sets the main activity's title to empty text.
 */
package app.ui.main

import com.example.soundbooster.ui.main.MainActivity

class TitleResetRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.setTitle("")
    }

}
