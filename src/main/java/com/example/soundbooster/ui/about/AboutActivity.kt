/*
 * Shows the about screen with a back arrow in the toolbar, an empty title, a fixed version string,
 * and a license line that opens the privacy policy resource through ACTION_VIEW.
 */
package com.example.soundbooster.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.soundboost.studiopro.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : AppCompatActivity() {
    private val logTag = "AboutActivity"
    // Hard-coded rather than read from the package, so it is shown as "Version 1.0.7" until edited
    // here.
    private val appVersion = "1.0.7"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 21) {
            window.setBackgroundDrawableResource(R.drawable.bg_main)
        }
        setContentView(R.layout.activity_about)
        setSupportActionBar(about_toolbar)
        if (supportActionBar != null) {
            with(supportActionBar) {
                this?.setDisplayHomeAsUpEnabled(true)
                this?.setDisplayShowHomeEnabled(true)
            }
        } else {
            Log.d(logTag, "don't support activity action bar")
        }
        // Posted so it runs after the toolbar setup, leaving the screen with no title text.
        about_toolbar.post { title = "" }
        tv_app_version_name.text = "Version $appVersion"
        tv_about_license_term.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_privacy_policy))))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
