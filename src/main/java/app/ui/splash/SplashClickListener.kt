/*
 * On a click, stores a true flag under the ad manager's placement key and sets openMainOnResume.
 * It then shows the interstitial after a delay if it is ready, or else opens the main activity
 * directly.
 */
package app.ui.splash

import android.view.View
import com.example.soundbooster.ui.splash.SplashActivity
import com.facebook.adx.util.AppConfig

class SplashClickListener(private val activity: SplashActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        val adManager = activity.adManager
        // store the flag under the ad manager's key
        AppConfig.getInstance(adManager.activity).putBoolean(adManager.placementKey, true)
        activity.openMainOnResume = true

        if (adManager.interstitial.isReady()) {
            adManager.interstitial.showAfterDelay()
        } else {
            // Continue the app life cycle
            SplashActivity.openMainActivity(activity)
        }
    }

}
