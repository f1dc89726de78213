/*
 * Shows a splash screen that waits on an interstitial ad controller before moving on to
 * MainActivity. onCreate hooks an AdStateListener into the controller, jumps straight on if the
 * config flag for the controller's placement key is true, starts a ConfigLoader with an
 * IntroAdCallback and posts a delayed ReloadTask. Each ad event either opens MainActivity or turns
 * the button into an accept button. The companion helpers do the switching, and openMainOnResume
 * makes onResume open MainActivity.
 */
package com.example.soundbooster.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.ui.splash.SplashClickListener
import com.example.soundbooster.ui.main.MainActivity
import com.facebook.adx.interstitial.AdStateListener
import com.facebook.adx.interstitial.InterstitialController
import com.facebook.adx.interstitial.IntroAdCallback
import com.facebook.adx.interstitial.ReloadTask
import com.facebook.adx.util.AppConfig
import com.facebook.adx.install.ConfigLoader
import com.facebook.adx.webview.Webview
import com.safedk.android.utils.Logger

import io.soundboost.studiopro.R

class SplashActivity : AppCompatActivity() {
    lateinit var adManager: InterstitialController
    @JvmField
    var openMainOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // adManager is lateinit, so it must be assigned before any later line reads its listener,
        // activity, placementKey or delay.
        adManager = InterstitialController(this)
        setContentView(R.layout.activity_splash)
        // This text stays until showAcceptButton replaces it, and no click listener exists yet.
        findViewById<Button>(R.id.button).setText("Loading....")
        findViewById<TextView>(R.id.privacy_text).setOnClickListener(View.OnClickListener {
            Webview.launch(
                this@SplashActivity, getString(R.string.link_privacy_policy)
            )
        })
        // Callbacks onSessionStart and onAdDismissed both leave for MainActivity, while onAdReady
        // and showNextAd keep the user here behind the accept button.
        adManager.listener = object : AdStateListener {
            override fun onSessionStart() {
                SplashActivity.openMainActivity(this@SplashActivity)
            }

            override fun onAdDismissed() {
                SplashActivity.openMainActivity(this@SplashActivity)
            }

            override fun onAdReady() {
                showAcceptButton(this@SplashActivity)
            }

            override fun showNextAd() {
                showAcceptButton(this@SplashActivity)
            }
        }
        // This check runs only after the listener is assigned, so onSessionStart reaches the
        // object above and leaves for MainActivity at once.
        if (AppConfig.getInstance(adManager.activity).getBoolean(adManager.placementKey)) {
            adManager.listener.onSessionStart()
        }
        ConfigLoader(adManager.activity, IntroAdCallback(adManager))
        // The delay is adManager.delay in milliseconds, and the posted task is never cancelled, even
        // after finish().
        Handler(Looper.getMainLooper()).postDelayed(ReloadTask(adManager), adManager.delay.toLong())
    }

    override fun onResume() {
        super.onResume()
        // Nothing in this class sets the flag true; when it is true, every resume opens
        // MainActivity and closes the splash.
        if (this.openMainOnResume) {
            startActivitySafely(this, Intent(this, MainActivity::class.java))
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun showAcceptButton(splashActivity: SplashActivity) {
            // It reuses the button from onCreate, so a second call just sets the same text and
            // listener again.
            splashActivity.findViewById<Button>(R.id.button).setText("Accept & Continues")
            splashActivity.findViewById<Button>(R.id.button)
                .setOnClickListener(SplashClickListener(splashActivity))
        }

        @JvmStatic
        fun openMainActivity(splashActivity: SplashActivity) {
            startActivitySafely(splashActivity, Intent(splashActivity, MainActivity::class.java))
            // finish runs after the start, so the splash leaves the back stack.
            splashActivity.finish()
        }

        @JvmStatic
        fun startActivitySafely(activity: Activity, intent: Intent?) {
            // The log line runs before the null check, so a null intent still logs and then does
            // nothing.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
