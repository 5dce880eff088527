/*
 * Shows Link2 rows in a RecyclerView with a title filter, a single-step undo for removal, and
 * per-row controls for notes, favourites, sharing, an image and an expandable text preview.
 * replaceLinks fills both the shown list and the unfiltered allLinks, and LinkFilter rebuilds the
 * shown list from allLinks, publishing a copy. Each LinkViewHolder resets its views on every bind
 * because holders are recycled, then wires taps back to the LinkListener. removeLink stores the
 * removed link and its index so restoreRemovedLink can put it back in the same place. Preview
 * expand and collapse are height animations whose length grows with the panel's height in dp.
 */
package app.category.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.model.Link2
import app.util.highlightTags
import app.util.inflateLayout
import app.util.isUserLoggedIn
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.util.Locale
import org.jalrinix.tidylinksv2.R

class LinkAdapter2(private var listener: LinkListener?) :
    RecyclerView.Adapter<LinkAdapter2.LinkViewHolder>(), Filterable {

    /**
     * Read once when the adapter is built, so a later login or logout does not change previews for
     * this adapter.
     */
    private val showPreviews = isUserLoggedIn()
    /**
     * Rows currently shown; readable from outside, but replaced only by replaceLinks or a filter
     * pass.
     */
    var links = mutableListOf<Link2>()
        private set
    /**
     * Unfiltered source that LinkFilter searches.
     */
    private var allLinks = mutableListOf<Link2>()

    private var cachedFilter: LinkFilter? = null


    /**
     * Undo state: only the latest removal is kept, and each new removeLink overwrites it.
     */
    private var removedLink: Link2? = null
    private var removedIndex: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val inflatedView = parent.inflateLayout(R.layout.j_item_link, false)
        // The listener must still be set when holders are created; release() sets it to null.
        return LinkViewHolder(inflatedView, listener!!).also {
            it.setIsRecyclable(true)
        }
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        holder.bind(links[position], position, showPreviews)
    }

    override fun getItemCount(): Int = links.size

    /**
     * Requires every shown link to have a non-null id.
     */
    override fun getItemId(position: Int) = links[position].id!!

    /**
     * Both lists get their own copies of the argument, so the caller's list is not shared and
     * clearing them later leaves it untouched.
     */
    fun replaceLinks(links: List<Link2>) {
        this.links.clear()
        allLinks.clear()
        this.links = links.toMutableList()
        allLinks = links.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Safe call: after release() these forwarders do nothing instead of failing.
     */
    fun clickLink(link: Link2) {
        listener?.onLinkClicked(link)
    }

    fun actionLink(link: Link2, position: Int) {
        listener?.onLinkAction(link, position)
    }

    override fun getFilter(): Filter = cachedFilter ?: LinkFilter().also { cachedFilter = it }

    /**
     * Declared inner so a row can reach adapter members such as setBusy.
     */
    inner class LinkViewHolder(itemView: View, val listener: LinkListener) :
        RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.j_link_title)
        private val urlView: TextView = itemView.findViewById(R.id.j_link_url)
        private val layoutView: LinearLayout = itemView.findViewById(R.id.j_link_layout)
        /**
         * Panel that expands and collapses under the row when the preview arrow is tapped.
         */
        val previewLayout: LinearLayout = itemView.findViewById(R.id.j_link_preview_expanded)

        val imageView: SimpleDraweeView = itemView.findViewById(R.id.j_link_image)
        val tagView: TextView = itemView.findViewById(R.id.j_link_tag)
        val bodyView: TextView = itemView.findViewById(R.id.j_link_preview_body)

        private val noteButton: ImageButton = itemView.findViewById(R.id.j_link_note)
        private val previewButton: ImageButton = itemView.findViewById(R.id.j_link_preview)
        val favouriteButton: ImageButton = itemView.findViewById(R.id.j_link_favourite)
        private val shareButton: ImageButton = itemView.findViewById(R.id.j_link_share)

        /**
         * Measures the view at the parent's inner width with unbounded height to learn its natural
         * height. It then starts the view at height 0 and visible, so the animation grows it from
         * nothing.
         */
        private fun createExpandAnimation(view: View): Animation {
            val parent = view.parent as View
            view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val targetHeight = view.measuredHeight

            view.layoutParams.height = 0
            view.visibility = View.VISIBLE

            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    // Height follows the interpolated time. On the final frame it switches to
                    // WRAP_CONTENT, so the panel can still resize if its text changes afterwards.
                    view.layoutParams.height =
                        if (interpolatedTime == 1f) {
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        } else {
                            (targetHeight * interpolatedTime).toInt()
                        }
                    view.requestLayout()
                }
            }
            // Runs about one millisecond per dp. For example, a 300 px panel at density 2.0 is 150
            // dp and animates for 150 ms.
            animation.duration = (targetHeight / view.context.resources.displayMetrics.density).toLong()
            view.startAnimation(animation)

            return animation
        }

        private fun bindFavourite(link: Link2) {
            // Null and 0 both count as not favourite; any other value counts as favourite.
            var open = !(link.isFavourite == 0 || link.isFavourite == null)

            open.let {
                if (!open) {
                    favouriteButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_favourite_star_gray_24dp
                        )
                    )
                    favouriteButton.alpha = .4f
                } else {
                    favouriteButton.alpha = 1f
                    favouriteButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_favourite_star_24dp
                        )
                    )
                }
            }

            // The tap flips the local flag captured by this listener, reports the new state as 0
            // or 1 through onFavouriteToggled and redraws the star. The Link2 itself is not
            // changed here, so the next bind shows whatever isFavourite holds at that time.
            favouriteButton.setOnClickListener {

                setBusy(true)

                open = !open

                open.let {
                    if(!open) {
                        listener.onFavouriteToggled(link, 0)
                        favouriteButton.alpha = .4f
                        favouriteButton.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_favourite_star_gray_24dp
                            )
                        )
                    } else if(open == true) {
                        listener.onFavouriteToggled(link, 1)
                        favouriteButton.alpha = 1f
                        favouriteButton.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_favourite_star_24dp
                            )
                        )
                    }
                }
            }
        }

        private fun bindImage(link: Link2) {

            // Hidden first so a recycled row never keeps the previous link's image; a null or
            // empty URL leaves it hidden.
            imageView.isVisible = false

            link.linkImageUrl?.let {
                if(it.isEmpty()) {
                    imageView.isVisible = false
                } else {
                    imageView.isVisible = true
                    val uri: Uri = Uri.parse(link.linkImageUrl)

                    val decodeOptions = ImageDecodeOptions.newBuilder()
                        .build()

                    // Using FULL_FETCH as the lowest permitted level lets Fresco go to the network
                    // when the image is not cached. Progressive rendering draws partial
                    // progressive JPEGs while they load.
                    val request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setImageDecodeOptions(decodeOptions)
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setLocalThumbnailPreviewsEnabled(false)
                        .build()

                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(ImageFailureListener())
                        .build()

                    imageView.controller = controller
                    imageView.setOnClickListener {
                        listener.onLinkClick(link)
                    }
                }
            }
        }

        /**
         * Hides the image when Fresco reports a failed load, so the row falls back to its text.
         */
        private inner class ImageFailureListener : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                imageView.isVisible = false
            }
        }

        /**
         * Each step sets every view it touches in all its branches, so a recycled holder shows
         * nothing left over from its previous link.
         */
        fun bind(link: Link2, position: Int, showPreviews: Boolean) {
            bindTitleAndUrl(link)
            bindTag(link)
            bindNote(link, position)
            bindImage(link)
            bindFavourite(link)
            bindPreview(link, showPreviews)
            bindShare(link)
        }

        private fun bindTitleAndUrl(link: Link2) {
            titleView.text = link.title
            urlView.text = link.url
            layoutView.setOnClickListener {
                listener.onLinkClick(link)
            }
        }

        private fun bindNote(link: Link2, position: Int) {
            noteButton.setOnClickListener {
                listener.onLinkNoteClick(link, position)
            }
            // A faded gray icon marks a link with no note; the button stays clickable either way.
            if (link.note.isNullOrEmpty()) {
                noteButton.alpha = .4f
                noteButton.setImageResource(R.drawable.ic_notes_gray_24dp)
            } else {
                noteButton.alpha = 1f
                noteButton.setImageResource(R.drawable.ic_notes_24dp)
            }
        }

        private fun bindPreview(link: Link2, showPreviews: Boolean) {
            // The expanded state lives only in this bind's click listener, so every rebind starts
            // collapsed. The lines below cancel running animations and reset the panel, arrow and
            // text to match.
            var expanded = false
            previewLayout.clearAnimation()
            previewLayout.visibility = View.GONE
            previewButton.animate().cancel()
            previewButton.rotation = 0f
            bodyView.text = null

            // The arrow shows only when previews are enabled and the link has a non-empty body.
            previewButton.isVisible = if (showPreviews) {
                !link.body.isNullOrEmpty()
            } else {
                false
            }

            previewButton.setOnClickListener { view ->
                expanded = !expanded
                togglePreview(expanded, view, previewLayout)
            }
            if (showPreviews && !link.body.isNullOrEmpty() && link.body!!.isNotEmpty()) {
                bodyView.text = link.body
            }
        }

        private fun bindShare(link: Link2) {
            shareButton.setOnClickListener {
                // A link with a null URL ignores the tap.
                link.url?.let {
                    listener.shareUrl(it)
                }
            }
        }

        private fun bindTag(link: Link2) {
            // Hidden unless tagName is non-empty; a null tagName leaves it hidden.
            tagView.isVisible = false
            link.tagName?.let {
                tagView.isVisible = it.isNotEmpty()
                if (tagView.isVisible) {
                    tagView.text = highlightTags(it)
                }
            }
        }

        /**
         * Turns the arrow to 180 degrees when expanded and back to 0 when collapsed, over 200 ms.
         */
        private fun rotateArrow(view: View, expanded: Boolean): Boolean {
            if (expanded) {
                view.animate()
                    .setDuration(200)
                    .rotation(180f)
            } else {
                view.animate()
                    .setDuration(200)
                    .rotation(0f)
            }
            return expanded
        }

        /**
         * onPreviewExpanded is sent only on expand, after the expand animation has started.
         */
        private fun togglePreview(expanded: Boolean, view: View, layout: LinearLayout) {
            rotateArrow(view, expanded)
            if (expanded) {
                expandView(layout)
                listener.onPreviewExpanded()
            } else {
                collapseView(layout)
            }
        }

        fun collapseView(view: View) {
            // Starts from the current measured height and shrinks linearly. On the last frame the
            // view becomes GONE instead of reaching height 0. Its layout height stays at the last
            // shrunk value until createExpandAnimation sets it again.
            val initialHeight = view.measuredHeight
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    if (interpolatedTime == 1f) {
                        view.visibility = View.GONE
                    } else {
                        view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        view.requestLayout()
                    }
                }
            }
            // Same timing rule as expanding: one millisecond per dp of starting height.
            animation.duration = (initialHeight / view.context.resources.displayMetrics.density).toLong()
            view.startAnimation(animation)
        }

        fun expandView(view: View) {
            view.startAnimation(createExpandAnimation(view))
        }

    }
    
    interface LinkListener {
        fun onLinkClicked(link: Link2)
        fun onLinkAction(link: Link2, position: Int)
        fun onLinkNoteClick(link: Link2, position: Int)
        fun onPreviewExpanded()
        fun onLinkClick(link: Link2)
        fun onFavouriteToggled(link: Link2, position: Int)
        fun shareUrl(url: String)
    }

    /**
     * The link and index are recorded before removal; an out-of-range position removes nothing and
     * raises no error.
     */
    fun removeLink(link: Link2, position: Int) {

        removedLink = link
        removedIndex = position

        try {
            links.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: IndexOutOfBoundsException) {

        }
    }

    /**
     * Reinserts the last removed link at its old index. It does nothing unless removeLink has
     * recorded a link since construction or the last release().
     */
    fun restoreRemovedLink() {

        if (removedIndex != null) {
            if (removedLink != null) {
                val index = removedIndex!!
                links.add(index, removedLink!!)
                notifyItemInserted(index)
            }
        }

    }


    fun setCompactMode(compact: Boolean) {
    }

    fun setBusy(busy: Boolean) {
    }

    /**
     * Drops the listener, both lists and the undo state, so the adapter holds no links or
     * callbacks afterwards.
     */
    fun release() {
        listener = null
        links.clear()
        allLinks.clear()
        removedLink = null
        removedIndex = null
    }

    private inner class LinkFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null or empty constraint shows every link. Otherwise titles are matched as
            // case-insensitive substrings; for example, "news" matches "Daily News".
            if (constraint?.isNotEmpty() == true) {
                val filteredLinks = findMatches(constraint)
                filterResults.count = filteredLinks.size
                filterResults.values = filteredLinks
            } else {
                filterResults.count = allLinks.size
                filterResults.values = allLinks
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Copied so the shown list never aliases allLinks, even when the unfiltered list comes
            // back unchanged.
            links = (results.values as List<Link2>).toMutableList()
            notifyDataSetChanged()
        }

        private fun findMatches(constraint: CharSequence): MutableList<Link2> {
            return filterLinks(constraint)
        }

        private fun filterLinks(constraint: CharSequence): MutableList<Link2> {
            val filteredLinks = mutableListOf<Link2>()
            for (i in 0..(allLinks.size -1)) {
                if (matchesTitle(allLinks[i], constraint) ||
                    matchesUpperTitle(allLinks[i], constraint) ) {
                    filteredLinks.add(allLinks[i])
                }
            }
            return filteredLinks
        }

        /**
         * Requires every link in allLinks to have a non-null title.
         */
        private fun matchesTitle(link: Link2, constraint: CharSequence) =
            link.title!!.uppercase(Locale.getDefault())
                .contains(constraint.toString().uppercase(Locale.getDefault()))
        private fun matchesUpperTitle(link: Link2, constraint: CharSequence) =
            link.title!!.uppercase(Locale.getDefault())
                .contains(constraint.toString().uppercase(Locale.getDefault()))

    }

}
