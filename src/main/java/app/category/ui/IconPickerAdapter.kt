/*
 * Shows a fixed set of icons built once at construction and reports the tapped icon to the
 * listener. Each holder inflates its own row, and bind sets the image and the click handler.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.MobiliarIcons
import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

class IconPickerAdapter(private val listener: IconSelectionListener) : RecyclerView.Adapter<IconPickerAdapter.IconViewHolder>() {

    /**
     * Built once and never changed by the adapter, so each position stays tied to the same icon.
     */
    private var icons = MobiliarIcons.buildIcons()

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = icons.size

    init {
        // Ids are positions, which holds only because the icon list never changes.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder =
        IconViewHolder(parent)
            .apply {
                setIsRecyclable(true)
            }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(icons[position], listener)
    }

    interface IconSelectionListener {
        fun onIconSelected(icon: CustomIcon)
    }

    /**
     * Provides a reference to the views for each data item
     */
    class IconViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_icons_set_mobiliar, parent, false)) {
        private val iconView: ImageView = itemView.findViewById(R.id.mobiliar_icon)

        fun bind(icon: CustomIcon, listener: IconSelectionListener) {
            with(icon) {
                // The icon's id is used as a drawable resource id.
                iconView.setImageResource(id)
                // The whole icon object is passed on the tap, not just its resource id.
                iconView.setOnClickListener { listener.onIconSelected(icon) }
            }
        }
    }
}
