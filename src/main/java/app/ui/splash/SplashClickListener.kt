package app.ui.splash

import android.view.View
import com.example.soundbooster.ui.splash.SplashActivity
import com.facebook.adx.util.c

class SplashClickListener(private val activity: SplashActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        // Throws if adManager is null.
        val adManager = activity.adManager!!
        // store the flag under the ad manager's key
        c.h(adManager.b).p(adManager.e, true)
        // Set before branching, so it holds whichever branch runs.
        activity.openMainOnResume = true

        if (activity.adManager!!.a.b()) {
            activity.adManager!!.a.e()
        } else {
            // Continue the app life cycle
            activity.openMainActivity()
        }
    }

}
