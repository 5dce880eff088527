/*
 * Lists settings entries as rows with an icon and a name, and reports a tapped entry to the
 * onItemClick lambda. Entries only ever accumulate through addItems. Because the holder is an
 * inner class, it calls the adapter's lambda directly.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.model.MainSettingsItem
import org.jalrinix.tidylinksv2.R

class MainSettingsAdapter2(private val onItemClick: (MainSettingsItem) -> Unit) : RecyclerView.Adapter<MainSettingsAdapter2.MainSettingsHolder>() {

    /**
     * Readable from outside, but only this adapter adds to it.
     */
    var items = ArrayList<MainSettingsItem>()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainSettingsHolder {
        val layout = R.layout.item_pro_nav_drawer
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return MainSettingsHolder(view)
    }

    override fun onBindViewHolder(holder: MainSettingsHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches; the whole list is
     * redrawn after each call.
     */
    fun addItems(items: List<MainSettingsItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class MainSettingsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: MainSettingsItem) {

            // The listener is set again on each bind, so a reused row reports its current item.
            itemView.setOnClickListener { onItemClick(item) }

            // If the inflated layout has no such view, the icon is silently skipped rather than
            // failing.
            itemView.findViewById<ImageView>(ViewIds.navItemIcon)?.let {
                it.setImageResource(item.resourceId)
            }

            itemView.findViewById<TextView>(ViewIds.navItemName)?.let {
                it.text = item.itemName
            }
        }
    }
}
