/*
 * Forwards a row tap, with the position captured at bind time, to the listener the adapter holds
 * when tapped.
 */
package app.ui.kinds

import android.view.View

class KindClickListener(
    private val adapter: KindAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) = adapter.listener!!.onKindSelected(position)
}
