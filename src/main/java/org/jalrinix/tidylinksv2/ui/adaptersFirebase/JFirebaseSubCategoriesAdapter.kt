/*
 * Shows a list of sub-categories from a Firebase query, binding each Category's name, icon and
 * link count into a view holder. Clicks, load, empty and error events go to an optional
 * SubCategoryListener. Each time the data changes and is non-empty, the adapter reports loading
 * and then builds a ValueEventListener for every category, starting from the linksNode child of
 * userNode. Depending on snapshot.h() and the children count, that listener may ask a new
 * CategoryLinkCounter to update the category's stored count. Binding is skipped entirely while
 * listener is null.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.firebase.ui.database.ObservableSnapshotArray
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.CategoryLinkCounter
import org.jalrinix.tidylinksv2.utils.LinkMapper
import org.jalrinix.tidylinksv2.utils.ViewInflater
import org.jalrinix.tidylinksv2.utils.loadIconDrawable
import org.jalrinix.tidylinksv2.utils.lookupResource
import org.jalrinix.tidylinksv2.model.Category
import org.jalrinix.tidylinksv2.model.CategoryIcon

class JFirebaseSubCategoriesAdapter(
    options: FirebaseRecyclerOptions<Category>,
    private val userNode: DatabaseReference,
    private val linksNode: String
) : FirebaseRecyclerAdapter<Category, JFirebaseSubCategoriesAdapter.SubCategoryViewHolder>(options) {

    var listener: SubCategoryListener? = null

    /**
     * This runs on every non-empty data change, so each call passes a new ValueEventListener for
     * every category currently in the snapshots.
     */
    private fun updateLinkCounts() {
        for (snapshot: Category in snapshots) {
            observeLinkCount(snapshot)
        }
    }

    /**
     * category._id must be non-null; it is converted to a Double and passed along with the
     * "parentCategoryId" key.
     */
    private fun observeLinkCount(category: Category) {
        userNode.child(linksNode)
            .l("parentCategoryId")
            .h(category._id!!.toDouble())
            .d(object :
                ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    // The error message goes to the listener if one is set and is dropped
                    // otherwise.
                    listener?.onCategoriesError(error.message)
                }

                // updateCount is called only when the value would change. For example, with h()
                // true, numberOfLinks 3 and childrenCount 5 it sends 5; with h() false and
                // numberOfLinks 3 it sends 0; matching values send nothing.
                override fun onDataChange(snapshot: DataSnapshot) {
                    val linkCounter = CategoryLinkCounter()
                    if (snapshot.h() && category.numberOfLinks != snapshot.childrenCount) {
                        linkCounter.updateCount(category._id, snapshot.childrenCount)
                    } else if (!snapshot.h() && category.numberOfLinks != 0L){
                        linkCounter.updateCount(category._id, 0)
                    }
                }
            })
    }

    override fun getSnapshots(): ObservableSnapshotArray<Category> {
        return super.getSnapshots()
    }

    override fun onError(error: DatabaseError) {
        super.onError(error)
    }

    /**
     * After this call, onBindViewHolder stops binding rows and every callback is dropped.
     */
    fun clearListener() {
        listener = null
    }

    // VIEWHOLDER //////////////////////////////////////////////////////////////////////////////////
    class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.j_subcategory_name)
        private val emojiView: TextView = itemView.findViewById(R.id.category_emoji)
        private val imageView: ImageView = itemView.findViewById(R.id.category_image)
        private val oldIconView: ImageView = itemView.findViewById(R.id.category_old_icon)
        private val imageCard: MaterialCardView = itemView.findViewById(R.id.category_image_card)
        private val linksCountView: TextView = itemView.findViewById(R.id.j_subcategory_links)
        private val linksBackgroundView: LinearLayout = itemView.findViewById(R.id.j_subcategory_numb_links_background)

        private fun normalizeIconName(oldName: String): String {
            // Only "d_lock_door" is mapped to "d_general"; every other name passes through
            // unchanged.
            return if (oldName == "d_lock_door") "d_general" else oldName
        }

        private fun bindIcon(categoryIcon: CategoryIcon) {

            // ICON SWAP LOGIC
            // if there's an emoji, use it. Otherwise use the image. ("" in the emoji means no emoji)
            // If image starts with 'd' it's fetched as an old icon.

            if (categoryIcon.emoji != null && categoryIcon.emoji != "") {
                // An emoji takes priority over any image, and all the image views are hidden.
                emojiView.text = categoryIcon.emoji
                emojiView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                imageCard.visibility = View.GONE
                oldIconView.visibility = View.GONE
            }
            else if (categoryIcon.image != null) {
                // Image names starting with "d" are treated as drawable names and resolved through
                // lookupResource, falling back to d_general when Resources.NotFoundException is
                // thrown.
                if (categoryIcon.image!!.startsWith("d")) {
                    try {
                        val imgName = normalizeIconName(categoryIcon.image!!)
                        oldIconView.setImageResource(lookupResource(imgName))
                    } catch (e: Resources.NotFoundException) {
                        oldIconView.setImageDrawable(itemView.resources.getDrawable(R.drawable.d_general, null))
                    }

                    emojiView.visibility = View.GONE
                    oldIconView.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    imageCard.visibility = View.GONE
                } else if (categoryIcon.image != null && categoryIcon.image != "") {
                    imageView.setImageDrawable(loadIconDrawable(itemView.context, categoryIcon.image!!))
                    emojiView.visibility = View.GONE
                    oldIconView.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageCard.visibility = View.VISIBLE
                }
            }
        }
        private fun bindLinkCount(category: Category) {
            // numberOfLinks must be non-null. A count of 4 shows "4" in the badge, while zero or a
            // negative count hides the badge.
            if (category.numberOfLinks!! > 0) {
                linksBackgroundView.visibility = View.VISIBLE
                linksCountView.text = category.numberOfLinks.toString()
            } else {
                linksBackgroundView.visibility = View.GONE
            }
        }

        fun bind(subcategory: Category, listener: SubCategoryListener) {
            nameView.text = subcategory.name
            bindIcon(LinkMapper.toCategoryIcon(subcategory))
            bindLinkCount(subcategory)

            itemView.setOnClickListener {
                // A fresh CategoryIcon is built from the bound Category at click time.
                listener.onCategoryClicked(LinkMapper.toCategoryIcon(subcategory))
            }
        }
    }

    // LISTENER ////////////////////////////////////////////////////////////////////////////////////
    interface SubCategoryListener {
        fun onEmpty()
        fun onCategoriesError(error : String)
        fun onCategoryClicked(categoryIcon: CategoryIcon)
        fun onCategoriesLoaded()
    }

    override fun onBindViewHolder(viewHolder: SubCategoryViewHolder, position: Int, category: Category) {
        // With no listener the holder stays unbound and shows the layout's defaults.
        listener?.let {
            viewHolder.bind(category, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.j_item_subcategory, false)
        val viewHolder = SubCategoryViewHolder(view)
        // Every holder is marked non-recyclable. Together with getItemViewType returning the
        // position, this keeps a holder from being reused for another row.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun onDataChanged() {
        super.onDataChanged()
        // onCategoriesLoaded is sent before the link-count listeners are built. An empty result
        // sends onEmpty and starts no counting.
        if (snapshots.size > 0) {
            listener?.onCategoriesLoaded()
            updateLinkCounts()
        } else {
            listener?.onEmpty()
        }
    }

    override fun getItemId(position: Int): Long {
        // The position is used as the id, so an id names a row slot rather than a category.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position is reported as its own view type.
        return position
    }
}
