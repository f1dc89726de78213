/*
 * Swaps which of two fragments, tagged Volume and Equalizer, is visible in the main activity,
 * using a fade. It then sets the toolbar toggle icon and flips the activity's volumeShowing flag.
 * The flag is read first to choose which tag to show and which to hide, so it must match the
 * current state before the click.
 */
package app.ui.main

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageButton
import com.example.soundbooster.ui.main.MainActivity
import io.soundboost.studiopro.R

class EqToggleListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragmentTransaction =  this.activity.supportFragmentManager.beginTransaction()


        // With volumeShowing false, Volume is shown and Equalizer hidden with the off icon.
        var hiddenTag = "Equalizer"
        var shownTag = "Volume"

        var drawable = R.drawable.ic_toolbar_eq_off
        if(this.activity.volumeShowing) {
            hiddenTag = "Volume"
            shownTag = "Equalizer"
            drawable = R.drawable.ic_toolbar_eq_on
        }

        val hidden = this.activity.supportFragmentManager.findFragmentByTag(hiddenTag)
        val shown = this.activity.supportFragmentManager.findFragmentByTag(shownTag)

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

        //change the current showing and hidden values
        if (shown != null && hidden != null) {
            fragmentTransaction.show(shown)
            fragmentTransaction.hide(hidden)
        }
        fragmentTransaction.commit()


        val eqToggler = this.activity.findViewById<View>(R.id.toolbar_eq_btn) as ImageButton
        eqToggler.setImageDrawable(
            BitmapDrawable(
                this.activity.resources,
                BitmapFactory.decodeResource(
                    this.activity.resources,
                    drawable
                )
            )
        )
        // Flipped last so that the next click takes the opposite branch.
        this.activity.volumeShowing = !this.activity.volumeShowing
    }

}
