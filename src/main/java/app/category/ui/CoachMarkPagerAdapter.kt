/*
 * Supplies ViewPager pages for a coach mark dialog, one per CoachMarkPageAdapterItem, each showing
 * the item's description text and its image. instantiateItem inflates a page, adds it to the
 * container and returns the view itself as the page key. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it.
 */
package app.category.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import org.jalrinix.tidylinksv2.R
import app.model.CoachMarkPageAdapterItem

class CoachMarkPagerAdapter(
    private val context: Context,
    private val items: List<CoachMarkPageAdapterItem>
) : PagerAdapter() {

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount() = items.size

    /**
     * The page title is the same string resource as the page's description text.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val item = items[position]
        return context.getString(item.descriptionRes)
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val item = items[position]

        val layout = LayoutInflater.from(context)
            .inflate(R.layout.coach_mark_dialog_item, collection, false) as ViewGroup
        val textView = layout.findViewById<TextView>(R.id.coach_mark_dialog_text)
        textView.text = context.getString(item.descriptionRes)
        val imageView = layout.findViewById<ImageView>(R.id.coach_mark_dialog_img)
        // Passing null as the theme loads the drawable without theme attributes applied.
        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, item.drawableRes, null))
        collection.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

}
