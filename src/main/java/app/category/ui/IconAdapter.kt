/*
 * Shows a set of selectable icons and reports the tapped CustomIcon to an IconListener. init picks
 * the icon list once from iconStyle, and the list never changes after that. getItemCount,
 * onBindViewHolder and getItemId therefore all index the same fixed list. Each holder inflates one
 * item view, shows the icon's drawable id and sends clicks back through the listener passed on
 * each bind. Item ids and view types both equal the position.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.LollipopIcons
import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

/**
 * iconStyle is only used to pick the icon set and is not kept as a property.
 */
class IconAdapter(
    private val listener: IconListener,
    iconStyle: Int
) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {
    /**
     * This val has no initializer, so init must assign it before any adapter method reads it.
     */
    private val iconList: List<CustomIcon>

    init {
        // Ids are positions, and iconList is fixed after init, so a given id always maps to the
        // same icon.
        setHasStableIds(true)
        // Style 0 uses LollipopIcons.buildIcons(). Style 2 and every other value, negatives
        // included, use buildDefaultIcons(). For example, iconStyle 5 gives the same 70 icons as
        // iconStyle 2.
        iconList = when(iconStyle) {
            0 -> {
                LollipopIcons.buildIcons()
            }
            2 -> {
                buildDefaultIcons()
            }
            else -> {
                buildDefaultIcons()
            }
        }
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // There is no bounds check here. RecyclerView supplies positions below getItemCount, so
        // iconList[position] stays in range.
        holder.bind(iconList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val holder = IconViewHolder(parent)
        // Every holder is marked recyclable, whatever its view type.
        holder.setIsRecyclable(true)
        return holder
    }

    override fun getItemCount(): Int = iconList.size
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Builds a new list of 70 entries on each call. Each entry pairs a drawable resource id with a
     * string equal to that resource's name, in order from 1 to 70. List index n holds icon n + 1,
     * so index 0 is ic_free_icon_1 and index 69 is ic_free_icon_70.
     */
    private fun buildDefaultIcons() : List<CustomIcon> {
        val customIcons: MutableList<CustomIcon> = ArrayList()
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_1, "ic_free_icon_1"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_2, "ic_free_icon_2"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_3, "ic_free_icon_3"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_4, "ic_free_icon_4"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_5, "ic_free_icon_5"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_6, "ic_free_icon_6"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_7, "ic_free_icon_7"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_8, "ic_free_icon_8"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_9, "ic_free_icon_9"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_10, "ic_free_icon_10"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_11, "ic_free_icon_11"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_12, "ic_free_icon_12"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_13, "ic_free_icon_13"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_14, "ic_free_icon_14"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_15, "ic_free_icon_15"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_16, "ic_free_icon_16"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_17, "ic_free_icon_17"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_18, "ic_free_icon_18"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_19, "ic_free_icon_19"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_20, "ic_free_icon_20"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_21, "ic_free_icon_21"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_22, "ic_free_icon_22"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_23, "ic_free_icon_23"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_24, "ic_free_icon_24"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_25, "ic_free_icon_25"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_26, "ic_free_icon_26"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_27, "ic_free_icon_27"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_28, "ic_free_icon_28"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_29, "ic_free_icon_29"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_30, "ic_free_icon_30"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_31, "ic_free_icon_31"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_32, "ic_free_icon_32"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_33, "ic_free_icon_33"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_34, "ic_free_icon_34"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_35, "ic_free_icon_35"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_36, "ic_free_icon_36"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_37, "ic_free_icon_37"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_38, "ic_free_icon_38"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_39, "ic_free_icon_39"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_40, "ic_free_icon_40"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_41, "ic_free_icon_41"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_42, "ic_free_icon_42"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_43, "ic_free_icon_43"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_44, "ic_free_icon_44"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_45, "ic_free_icon_45"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_46, "ic_free_icon_46"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_47, "ic_free_icon_47"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_48, "ic_free_icon_48"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_49, "ic_free_icon_49"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_50, "ic_free_icon_50"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_51, "ic_free_icon_51"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_52, "ic_free_icon_52"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_53, "ic_free_icon_53"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_54, "ic_free_icon_54"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_55, "ic_free_icon_55"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_56, "ic_free_icon_56"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_57, "ic_free_icon_57"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_58, "ic_free_icon_58"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_59, "ic_free_icon_59"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_60, "ic_free_icon_60"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_61, "ic_free_icon_61"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_62, "ic_free_icon_62"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_63, "ic_free_icon_63"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_64, "ic_free_icon_64"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_65, "ic_free_icon_65"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_66, "ic_free_icon_66"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_67, "ic_free_icon_67"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_68, "ic_free_icon_68"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_69, "ic_free_icon_69"))
        customIcons.add(CustomIcon(R.drawable.ic_free_icon_70, "ic_free_icon_70"))
        // The mutable list is returned typed as a read-only List, so the adapter cannot add to it
        // through iconList.
        return customIcons
    }

    /**
     * Each position gets its own view type, so RecyclerView hands a holder back only to the
     * position it was made for. With the 70 default icons, this means 70 view types.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Called once per tap with the CustomIcon that was bound to the tapped row.
     */
    interface IconListener {
        fun onIconSelected(icon: CustomIcon)
    }

    class IconViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_icons_set, parent, false)
    ) {
        /**
         * The inflated layout must contain an ImageView with id default_icon. If findViewById
         * returns null, assigning it to this non-null property fails when the holder is built.
         */
        private val iconView: ImageView = itemView.findViewById(R.id.default_icon)

        fun bind(icon: CustomIcon, listener: IconListener) {
            // icon.id is used as a drawable resource id, which matches how buildDefaultIcons fills
            // it.
            iconView.setImageResource(icon.id)
            // Each bind replaces the earlier click listener, so a holder always reports the icon
            // it currently shows.
            iconView.setOnClickListener { listener.onIconSelected(icon) }
        }
    }
}
