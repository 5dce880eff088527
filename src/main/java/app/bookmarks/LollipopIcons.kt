/*
 * Supplies a fixed catalogue of lollipop icons, each pairing a drawable resource id with a string
 * identical to that drawable's resource name. Everything lives in the companion object, so callers
 * use LollipopIcons.buildIcons() without creating an instance. Each call to buildIcons creates a
 * fresh list. getCount relies on that by building the whole list again only to read its size.
 */
package app.bookmarks

import app.model.CustomIcon
import org.jalrinix.tidylinksv2.R

/**
 * Holds no state of its own; the class body only hosts the companion object.
 */
class LollipopIcons {

    companion object {

        /**
         * Returns a newly built list on every call, in the order of the add calls below. Nothing
         * is cached, so each call allocates all entries again.
         */
        fun buildIcons(): List<CustomIcon> {
            val customIcons: MutableList<CustomIcon> = ArrayList()
            // The second argument matches the drawable's resource name. Generated R ids may differ
            // between builds while this string does not, so anything keyed on the name keeps
            // pointing at the same icon. Adding an icon means adding both the drawable and a line
            // here with a matching name.
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_1, "ic_lollipop_1"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_2, "ic_lollipop_2"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_3, "ic_lollipop_3"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_4, "ic_lollipop_4"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_5, "ic_lollipop_5"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_6, "ic_lollipop_6"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_7, "ic_lollipop_7"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_8, "ic_lollipop_8"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_9, "ic_lollipop_9"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_10, "ic_lollipop_10"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_11, "ic_lollipop_11"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_12, "ic_lollipop_12"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_13, "ic_lollipop_13"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_14, "ic_lollipop_14"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_15, "ic_lollipop_15"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_16, "ic_lollipop_16"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_17, "ic_lollipop_17"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_18, "ic_lollipop_18"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_19, "ic_lollipop_19"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_20, "ic_lollipop_20"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_21, "ic_lollipop_21"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_22, "ic_lollipop_22"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_23, "ic_lollipop_23"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_24, "ic_lollipop_24"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_25, "ic_lollipop_25"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_26, "ic_lollipop_26"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_27, "ic_lollipop_27"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_28, "ic_lollipop_28"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_29, "ic_lollipop_29"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_30, "ic_lollipop_30"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_31, "ic_lollipop_31"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_32, "ic_lollipop_32"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_33, "ic_lollipop_33"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_34, "ic_lollipop_34"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_35, "ic_lollipop_35"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_36, "ic_lollipop_36"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_38, "ic_lollipop_38"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_39, "ic_lollipop_39"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_40, "ic_lollipop_40"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_41, "ic_lollipop_41"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_42, "ic_lollipop_42"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_43, "ic_lollipop_43"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_44, "ic_lollipop_44"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_45, "ic_lollipop_45"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_46, "ic_lollipop_46"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_47, "ic_lollipop_47"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_48, "ic_lollipop_48"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_49, "ic_lollipop_49"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_50, "ic_lollipop_50"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_51, "ic_lollipop_51"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_52, "ic_lollipop_52"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_53, "ic_lollipop_53"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_54, "ic_lollipop_54"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_55, "ic_lollipop_55"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_56, "ic_lollipop_56"))
            customIcons.add(CustomIcon(R.drawable.ic_lollipop_57, "ic_lollipop_57"))

            // The list goes back through the read-only List type and holds 56 entries, since the
            // numbering runs 1 to 36 and then 38 to 57.
            return customIcons
        }

        /**
         * Counts by building the full list and discarding it. The result therefore equals
         * buildIcons().size (56 here) and stays correct when lines are added or removed above, at
         * the cost of allocating every entry on each call.
         */
        fun getCount(): Int {
            return buildIcons().size
        }

    }

}
