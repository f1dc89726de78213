// The views of activity_about by id, as Kotlin's synthetic imports name them.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.soundboost.studiopro.R

/**
 * Each property calls findViewById again on every access; nothing is cached, so repeated use
 * repeats the search.
 */
val Activity.about_toolbar: Toolbar get() = findViewById(R.id.about_toolbar)
val Activity.tv_app_version_name: TextView get() = findViewById(R.id.tv_app_version_name)
val Activity.tv_about_license_term: TextView get() = findViewById(R.id.tv_about_license_term)
