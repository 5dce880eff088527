/*
 * Shows a fixed grid of icons from MobiliarIcons as image-only rows in a RecyclerView. The list is
 * built once at construction and never replaced, so positions, view types and ids stay fixed for
 * the adapter's lifetime.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.MobiliarIcons
import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

class MobiliarIconsAdapter : RecyclerView.Adapter<MobiliarIconsAdapter.MobiliarIconHolder>() {

    /**
     * Built once, here; nothing in this adapter changes it later.
     */
    private var icons: List<CustomIcon> = MobiliarIcons.buildIcons()

    init {
        // Position-based ids from getItemId are stable because the icon list never changes.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MobiliarIconHolder(parent).apply { setIsRecyclable(true) }

    override fun onBindViewHolder(holder: MobiliarIconHolder, position: Int) {
        holder.bind(icons[position])
    }

    override fun getItemCount() = icons.size

    /**
     * One view type per position, so holders are reused only for the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int) = position.toLong()

    class MobiliarIconHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_icons_set_mobiliar, parent, false)) {

        private val iconView: ImageView = itemView.findViewById(R.id.mobiliar_icon)

        fun bind(icon: CustomIcon) {
            // The icon's id is used directly as a drawable resource id.
            iconView.setImageResource(icon.id)
        }
    }
}
