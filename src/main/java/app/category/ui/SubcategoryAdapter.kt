/*
 * Shows subcategory cards with name, image, optional link count and background, and drives a
 * multi-selection mode through the listener. Data and selection state live in the adapter and
 * reach holders by rebinding everything, and each bind captures the selection flag and position in
 * the click handlers. Outside selection mode a tap opens the category with shared-element
 * transition names. A long press toggles selection at any time, and in selection mode a tap
 * toggles too. The listener decides which ids are selected, while the holder's activated state
 * mirrors it on screen.
 */
package app.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.storage.AppPreferences
import app.util.colorFromValue
import app.util.getCategoryBackground
import app.util.inflateLayout
import app.util.setBackgroundByName
import com.google.android.material.card.MaterialCardView
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import org.jalrinix.tidylinksv2.model.BackgroundColor

class SubcategoryAdapter(
    private var listener: OnSubcategoryClickListener?,
    private val multiSelectEnabled: Boolean
) : RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder>() {

    /**
     * isSelected decides selection state; select and deselect report toggles made in the holder.
     */
    interface OnSubcategoryClickListener {
        fun openCategory(subcategory: Category, image: CustomCategoryImageView?, categoryName: TextView)
        fun select(subcategory: Category, position: Int)
        fun deselect(id: Long)
        fun isSelected(id: Long): Boolean
    }

    private var selectionActive = false
    private var subcategories: List<Category> = ArrayList()
    private var linksCountMap: Map<Long, Int> = HashMap()

    init {
        setHasStableIds(false)
    }

    /**
     * Click handlers capture the flag at bind time, so the full rebind is what makes taps switch
     * behaviour.
     */
    fun startSelection() {
        if (!selectionActive) {
            selectionActive = true
            notifyDataSetChanged()
        }
    }

    fun stopSelection() {
        if (selectionActive) {
            selectionActive = false
            notifyDataSetChanged()
        }
    }

    /**
     * Holders already created keep their own reference; only holder creation afterwards is
     * affected, and it then throws.
     */
    fun clearListener() {
        listener = null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The list is held by reference and every row is rebound.
     */
    fun setSubcategories(subcategories: List<Category>) {
        this.subcategories = subcategories
        notifyDataSetChanged()
    }

    fun setLinksCountMap(linksCountMap: Map<Long, Int>) {
        this.linksCountMap = linksCountMap
        notifyDataSetChanged()
    }

    fun isMultiSelectEnabled(): Boolean {
        return multiSelectEnabled
    }

    class SubcategoryViewHolder(
        itemView: View,
        val listener: OnSubcategoryClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        val nameText: TextView = itemView.findViewById(R.id.subcategory_name)
        val customImage: CustomCategoryImageView = itemView.findViewById(R.id.subcategory_custom_image)
        val container: ConstraintLayout = itemView.findViewById(R.id.subcategory_container)
        val cardView: MaterialCardView = itemView.findViewById(R.id.subcategory_card)
        val linksCountText: TextView = itemView.findViewById(R.id.subcategory_number_of_links)
        /**
         * Captured from the inflated layout so each bind can restore the defaults that a recycled
         * holder may have lost.
         */
        private val defaultNameColors = nameText.textColors
        private val defaultLinksCountColors = linksCountText.textColors

        fun bind(subcategory: Category, linksCount: Int, darkMode: Boolean, position: Int,
                 selectionActive: Boolean) {
            nameText.text = subcategory.name
            customImage.bindCategory(subcategory)
            // Text colors and background are set before the selection check below, so the
            // selection drawable overrides the normal background.
            updateTextColors(subcategory, darkMode)
            updateBackground(subcategory, darkMode)
            cardView.setCardBackgroundColor(ContextCompat.getColor(
                AppPreferences.context, R.color.bottom_nav_selector))
            cardView.setOnClickListener { view ->
                onItemClick(selectionActive, this, subcategory, position, darkMode, view) }
            cardView.setOnLongClickListener { view: View ->
                onItemLongClick(this, subcategory, position, darkMode, view)
            }
            // A selected row in selection mode gets the selection drawable and the activated
            // state; otherwise it is only deactivated, keeping the background set above.
            if (selectionActive && listener.isSelected(subcategory._id!!)) {
                container.setBackgroundResource(
                    R.drawable.multiselection_main_categories_background
                )
                itemView.isActivated = true
            } else {
                itemView.isActivated = false
            }
            // A zero or negative count hides the label and removes its space.
            if (linksCount > 0) {
                linksCountText.visibility = View.VISIBLE
                linksCountText.text = linksCount.toString()
            } else {
                linksCountText.visibility = View.GONE
            }
        }

        private fun onItemLongClick(holder: SubcategoryViewHolder, subcategory: Category, position: Int,
                                    darkMode: Boolean, view: View): Boolean {
            // Selecting needs both the listener and the view to agree that the row is unselected;
            // if either says selected, the row is deselected and its normal background restored.
            if (!holder.listener.isSelected(subcategory._id!!) && !holder.itemView.isActivated) {
                holder.container.setBackgroundResource(
                    R.drawable.multiselection_main_categories_background
                )
                holder.itemView.isActivated = true
                holder.listener.select(subcategory, position)
            } else {
                holder.itemView.isActivated = false
                holder.listener.deselect(subcategory._id)
                updateBackground(subcategory, darkMode)
            }
            // Returning true consumes the long press, so no click follows it.
            return true
        }

        private fun onItemClick(selectionActive: Boolean, holder: SubcategoryViewHolder, subcategory: Category,
                                position: Int, darkMode: Boolean, view: View) {
            // Same toggle as the long press, but only while selection mode was on at bind time.
            if (selectionActive) {
                if (!holder.listener.isSelected(subcategory._id!!) && !holder.itemView.isActivated) {
                    holder.container.setBackgroundResource(
                        R.drawable.multiselection_main_categories_background
                    )
                    holder.itemView.isActivated = true
                    holder.listener.select(subcategory, position)
                } else {
                    holder.itemView.isActivated = false
                    holder.listener.deselect(subcategory._id)
                    updateBackground(subcategory, darkMode)
                }
            } else {
                // Both views get fixed transition names before opening, for a shared-element
                // transition keyed on those names.
                holder.cardView.isChecked = true
                ViewCompat.setTransitionName(holder.customImage, "category_image")
                ViewCompat.setTransitionName(holder.nameText, "category_name")
                holder.listener.openCategory(subcategory, holder.customImage, holder.nameText)
            }
        }

        /**
         * A null or empty background, or the "no_custom_background_selected" marker, gets a fill
         * from the category color. Any other value is a named background, applied whatever the
         * color.
         */
        private fun updateBackground(subcategory: Category, darkMode: Boolean) {
            if (subcategory.background.isNullOrEmpty()) {
                // The category color is turned into a fill that depends on darkMode.
                container.setBackgroundColor(getCategoryBackground(colorFromValue(subcategory.color), darkMode))
            } else if (subcategory.background != "no_custom_background_selected") {
                val color = subcategory.color
                if (color == BackgroundColor.BLACK.value) {
                    container.setBackgroundByName(subcategory.background!!)
                } else {
                    container.setBackgroundByName(subcategory.background!!)
                }
            } else {
                container.setBackgroundColor(getCategoryBackground(colorFromValue(subcategory.color), darkMode))
            }
        }

        /**
         * Default text colors are restored first; only the dark-mode cases below change them.
         * Images with the "ic_" prefix never change them.
         */
        private fun updateTextColors(subcategory: Category, darkMode: Boolean) {
            // The image is tinted on every call, before any early return.
            customImage.tintToBlack(colorFromValue(subcategory.color), darkMode)
            nameText.setTextColor(defaultNameColors)
            linksCountText.setTextColor(defaultLinksCountColors)
            // Example: a marker background with a null or black color in light mode keeps the
            // defaults and skips every later branch, even for an "ic_" image.
            if (subcategory.background == "no_custom_background_selected" &&
                (subcategory.color.isNullOrEmpty() || subcategory.color == BackgroundColor.BLACK.value)) {
                if (darkMode) {
                    nameText.setTextColor(
                        AppPreferences.context.getColor(R.color.category_name_black_dark_mode)
                    )
                    linksCountText.setTextColor(
                        AppPreferences.context.getColor(R.color.category_name_black_dark_mode)
                    )
                    return
                }
            } else if (!subcategory.emoji.isNullOrEmpty() && darkMode) {
                if (subcategory.background.isNullOrEmpty()) {
                    nameText.setTextColor(
                        AppPreferences.context.getColor(R.color.category_name_black_dark_mode)
                    )
                    linksCountText.setTextColor(
                        AppPreferences.context.getColor(R.color.category_name_black_dark_mode)
                    )
                    return
                }
            } else if (subcategory.image?.startsWith("ic_") == true) {
                return
            } else if (darkMode && subcategory.image != null && subcategory.background.isNullOrEmpty()) {
                nameText.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
                linksCountText.setTextColor(AppPreferences.context.getColor(R.color.category_name_black_dark_mode))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            SubcategoryAdapter.SubcategoryViewHolder {
        val view = parent.inflateLayout(
        R.layout.j_item_subcategory, false
        )
        // Throws if clearListener ran before the RecyclerView needs a new holder.
        return SubcategoryViewHolder(view, listener!!)
    }

    override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
        val subcategory: Category = subcategories[position]
        // With a non-empty count map, a row whose id has no entry gets no bind call and keeps
        // whatever a recycled holder showed; with an empty map every row binds with count 0.
        if (linksCountMap.isNotEmpty()) {
            linksCountMap[subcategory._id]?.let {
                holder.bind(
                    subcategory,
                    it,
                    isMultiSelectEnabled(),
                    position,
                    selectionActive)
            }
        } else {
            holder.bind(subcategory, 0, multiSelectEnabled, position, selectionActive)
        }
    }

    override fun getItemCount(): Int {
        return subcategories.size
    }
}
