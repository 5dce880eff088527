/*
 * Shows a fixed set of category background swatches and reports the tapped one's name to a
 * BackgroundListener. The 18 styles are built once in init by createBackgrounds, and this adapter
 * never edits them afterwards, which lets position serve as a stable item id. Each holder paints
 * its view through setBackgroundByName using the style's tag string. The same string goes to the
 * listener on click, except for the first entry, which is reported as a fixed no-custom-background
 * value.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.setBackgroundByName
import org.jalrinix.tidylinksv2.R
import app.model.CategoryBackgroundStyle

class BackgroundAdapter(private val listener: BackgroundListener, tag: Int) : RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {
    /**
     * Filled only during construction. The index in this list is the adapter position, so the
     * order here decides where each swatch appears.
     */
    private val backgrounds = mutableListOf<CategoryBackgroundStyle>()
    interface BackgroundListener {
        // Receives either a drawable name from the list or "no_custom_background_selected" when
        // the first swatch is tapped.
        fun onBackgroundSelected(backgroundTag: String)
    }

    init {
        setHasStableIds(true)
        backgrounds.apply {
            when (tag) {
                0 -> backgrounds.addAll(createBackgrounds())
                else -> backgrounds.addAll(createBackgrounds())
            }
        }
    }

    /**
     * Pairs each drawable resource with its name as a string. The string, not the id, is what gets
     * bound and reported, so each tag must match the name that setBackgroundByName looks up. The
     * order fixes positions: background_0 lands at position 0 and ic_background_17 at position 17.
     */
    private fun createBackgrounds(): MutableList<CategoryBackgroundStyle> {
        val categoryStyles = mutableListOf<CategoryBackgroundStyle>()
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.background_0, "background_0"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_1, "ic_background_1"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_2, "ic_background_2"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_3, "ic_background_3"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_4, "ic_background_4"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_5, "ic_background_5"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_6, "ic_background_6"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_7, "ic_background_7"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_8, "ic_background_8"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_9, "ic_background_9"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_10, "ic_background_10"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_11, "ic_background_11"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_12, "ic_background_12"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_13, "ic_background_13"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_14, "ic_background_14"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_15, "ic_background_15"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_16, "ic_background_16"))
        categoryStyles.add(CategoryBackgroundStyle(R.drawable.ic_background_17, "ic_background_17"))

        return categoryStyles
    }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        holder.bind(backgrounds[position], listener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        return BackgroundViewHolder(parent).apply {
            setIsRecyclable(true)
        }
    }

    override fun getItemCount() = backgrounds.size

    /**
     * Position works as a stable id because the list is not reordered or edited after init.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Every position gets its own view type, so a recycled holder is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int) = position

    class BackgroundViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category_background, parent, false)) {
        private val defaultTag = "no_custom_background_selected"
        private val backgroundView = itemView.findViewById<View>(R.id.item_category_background_view)

        fun bind(backgroundItem: CategoryBackgroundStyle, listener: BackgroundListener, position: Int) {
            // The background is looked up by the tag string, not by the drawable id held in the
            // style.
            backgroundView.setBackgroundByName(backgroundItem.tag)

            // "background_0" stands for no custom background
            backgroundView.setOnClickListener {
                // Example: tapping position 0 reports "no_custom_background_selected", while
                // position 5 reports "ic_background_5".
                if (backgroundItem.tag == "background_0") {
                    listener.onBackgroundSelected(defaultTag)
                } else {
                    listener.onBackgroundSelected(backgroundItem.tag)
                }
            }
        }
    }
}
