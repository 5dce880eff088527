/*
 * Shows settings entries, each an icon and a name, and calls onItemClick with the tapped entry.
 * addItems appends to the list and redraws. bind sets the click handler, icon and name on each
 * reused row.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.model.MainSettingsItem
import org.jalrinix.tidylinksv2.R

class MainSettingsAdapter(private val onItemClick: (MainSettingsItem) -> Unit) : RecyclerView.Adapter<MainSettingsAdapter.MainSettingsViewHolder>() {

    /**
     * Only grows: addItems appends and nothing removes entries, so calling it twice shows the
     * entries twice.
     */
    private val items = ArrayList<MainSettingsItem>()
    private var highlightSelected = false

    override fun onBindViewHolder(holder: MainSettingsAdapter.MainSettingsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainSettingsAdapter.MainSettingsViewHolder {
        return MainSettingsViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.main_settings_item, viewGroup, false))
    }

    fun addItems(list: List<MainSettingsItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class MainSettingsViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        fun bind(mainSettingsItem: MainSettingsItem) {
            itemView.apply {
                setOnClickListener { onItemClick(mainSettingsItem) }
                // The ?. calls skip any view the row layout lacks instead of throwing.
                itemView.findViewById<ImageView?>(ViewIds.settingsItemIcon)?.setImageResource(mainSettingsItem.resourceId)
                itemView.findViewById<TextView?>(ViewIds.settingsItemName)?.text = mainSettingsItem.itemName

                // When highlightSelected is true, the row layout gets the nav drawer background
                // drawable; otherwise its own background stays.
                if (highlightSelected) {
                    itemView.findViewById<LinearLayout?>(ViewIds.settingsItemLayout)?.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.nav_drawer_item_color_background, null)
                }
            }
        }
    }
}
