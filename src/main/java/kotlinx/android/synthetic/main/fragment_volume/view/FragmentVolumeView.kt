// The views of fragment_volume by id under a view of it, as Kotlin's synthetic imports name them.
package kotlinx.android.synthetic.main.fragment_volume.view

import android.view.View
import com.manh.lib.view.audio.ArcProgressView
import io.soundboost.studiopro.R

/**
 * Searches under the given view, so it works on any view holding this layout, with no fragment
 * needed.
 */
val View.arc_progress_volume_change_volume: ArcProgressView get() = findViewById(R.id.arc_progress_volume_change_volume)
