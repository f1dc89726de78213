/*
 * Shows a list of strings in a RecyclerView, one row per string, and reports which row was tapped.
 * Each bound row gets a KindClickListener that holds the adapter and that row's position. On
 * click, it calls whatever listener the adapter holds at that moment, so the listener can be
 * replaced after binding.
 */
package app.ui.kinds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.soundboost.studiopro.R

class KindAdapter(
    context: Context,
    private val kinds: List<String>,
    var listener: OnKindSelectedListener?
) : RecyclerView.Adapter<KindAdapter.KindViewHolder>() {

    interface OnKindSelectedListener {
        fun onKindSelected(position: Int)
    }

    inner class KindViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val kindText: TextView = itemView.findViewById<View>(R.id.item_tv_kinds) as TextView
        val kindLayout: RelativeLayout = itemView.findViewById<View>(R.id.item_rela_kind) as RelativeLayout
        val divider: View = itemView.findViewById(R.id.item_v_line)
    }

    override fun getItemCount(): Int = kinds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KindViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)
        return KindViewHolder(v)
    }

    override fun onBindViewHolder(holder: KindViewHolder, position: Int) {
        holder.kindText.text = kinds[position]

        // A new click listener is made on every bind because a recycled holder is rebound to a
        // different position.
        holder.kindLayout.setOnClickListener(KindClickListener(this, position))

        // the last item has no divider below it
        if(position == kinds.size-1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }
}
