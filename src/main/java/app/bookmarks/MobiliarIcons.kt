/*
 * Supplies a fixed catalogue of mobiliar icons as CustomIcon entries, each pairing a drawable
 * resource id with a string equal to that drawable's resource name. The single companion function
 * builds the list from scratch on every call, so nothing is shared or cached between callers.
 */
package app.bookmarks

import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

/**
 * Stateless holder; only the companion object is used, so callers never need an instance.
 */
class MobiliarIcons {

    companion object {
        /**
         * Produces 40 entries in the order of the add calls: numbers 1 to 15, then 17 to 41.
         * Unlike LollipopIcons there is no count helper, so callers that need the size take it
         * from the returned list.
         */
        fun buildIcons(): List<CustomIcon> {
            // ArrayList grows as needed, so adding or removing lines below needs no size change
            // elsewhere in this method.
            val customIcons: MutableList<CustomIcon> = ArrayList()
            // Keep the string identical to the drawable name, since it is the stable identifier
            // for the icon while the R id is generated per build.
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_1, "ic_mobiliar_1"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_2, "ic_mobiliar_2"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_3, "ic_mobiliar_3"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_4, "ic_mobiliar_4"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_5, "ic_mobiliar_5"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_6, "ic_mobiliar_6"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_7, "ic_mobiliar_7"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_8, "ic_mobiliar_8"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_9, "ic_mobiliar_9"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_10, "ic_mobiliar_10"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_11, "ic_mobiliar_11"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_12, "ic_mobiliar_12"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_13, "ic_mobiliar_13"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_14, "ic_mobiliar_14"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_15, "ic_mobiliar_15"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_17, "ic_mobiliar_17"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_18, "ic_mobiliar_18"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_19, "ic_mobiliar_19"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_20, "ic_mobiliar_20"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_21, "ic_mobiliar_21"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_22, "ic_mobiliar_22"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_23, "ic_mobiliar_23"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_24, "ic_mobiliar_24"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_25, "ic_mobiliar_25"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_26, "ic_mobiliar_26"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_27, "ic_mobiliar_27"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_28, "ic_mobiliar_28"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_29, "ic_mobiliar_29"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_30, "ic_mobiliar_30"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_31, "ic_mobiliar_31"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_32, "ic_mobiliar_32"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_33, "ic_mobiliar_33"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_34, "ic_mobiliar_34"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_35, "ic_mobiliar_35"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_36, "ic_mobiliar_36"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_37, "ic_mobiliar_37"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_38, "ic_mobiliar_38"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_39, "ic_mobiliar_39"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_40, "ic_mobiliar_40"))
            customIcons.add(CustomIcon(R.drawable.ic_mobiliar_41, "ic_mobiliar_41"))

            // Handed back as a read-only List; every caller gets its own separate list.
            return customIcons
        }
    }

}
