/*
 * Shows a fixed grid of icons from LollipopIcons as image-only rows in a RecyclerView. The list is
 * built once when the adapter is constructed and is never replaced, so positions, view types and
 * ids all stay fixed for the adapter's lifetime.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.LollipopIcons
import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

class LollipopIconsAdapter : RecyclerView.Adapter<LollipopIconsAdapter.LollipopIconHolder>() {

    /**
     * Built once, here; nothing in this adapter changes it later.
     */
    private var icons: List<CustomIcon> = LollipopIcons.buildIcons()

    init {
        // Stable ids are safe here because the position-based ids from getItemId never change
        // while the list is fixed.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LollipopIconHolder(parent).apply {
        setIsRecyclable(true)
    }

    override fun onBindViewHolder(holder: LollipopIconHolder, position: Int) {
        holder.bind(icons[position])
    }

    override fun getItemCount() = icons.size

    /**
     * Every position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int) = position
    override fun getItemId(position: Int) = position.toLong()

    class LollipopIconHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_icons_set_lollipop, parent, false)) {

        private val iconView: ImageView = itemView.findViewById(R.id.lollipop_icon)

        fun bind(icon: CustomIcon) {
            // The icon's id is used directly as a drawable resource id.
            iconView.setImageResource(icon.id)
        }
    }
}
