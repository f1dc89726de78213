// The views of fragment_volume by id, as Kotlin's synthetic imports name them.
package kotlinx.android.synthetic.main.fragment_volume

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import io.soundboost.studiopro.R

/**
 * requireView throws IllegalStateException before the fragment's view is created or after it is
 * destroyed.
 */
val Fragment.root_view: RelativeLayout get() = requireView().findViewById(R.id.root_view)
