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


        // With initialized false, Volume is shown and Equalizer hidden with the off icon.
        var hiddenFrag = "Equalizer"
        var shownFrag = "Volume"

        var drawable = R.drawable.ic_toolbar_eq_off
        if(this.activity.initialized) {
            hiddenFrag = "Volume"
            shownFrag = "Equalizer"
            drawable = R.drawable.ic_toolbar_eq_on
        }

        // vol holds the fragment to hide and eq the one to show, whatever their tags.
        val vol = this.activity.supportFragmentManager.findFragmentByTag(hiddenFrag)
        val eq = this.activity.supportFragmentManager.findFragmentByTag(shownFrag)

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

        //change the current showing and hidden values
        if (eq != null && vol != null) {
            fragmentTransaction.show(eq)
            fragmentTransaction.hide(vol)
        }
        // Committed even if a fragment is missing, so the icon and flag still flip.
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
        // Flipped last so the next click takes the opposite branch.
        this.activity.initialized = !this.activity.initialized
    }

}
