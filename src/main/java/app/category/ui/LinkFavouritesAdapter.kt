/*
 * Shows a list of saved links with title, URL, optional tag, a note button, a preview image loaded
 * through Fresco and a favourite star. setLinks replaces the rows, and each bind runs its parts in
 * turn, resetting views because holders are reused. Taps go to the listener: the title block and
 * the image open the link, and the note button asks for the note. The star flips a per-row
 * favourite state and reports the new value. clear drops the listener, after which no new holders
 * may be created.
 */
package app.category.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.model.Link2
import app.util.highlightTags
import app.util.inflateLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import org.jalrinix.tidylinksv2.R

class LinkFavouritesAdapter(private var listener: LinkListener?) : RecyclerView.Adapter<LinkFavouritesAdapter.LinkViewHolder>() {

    /**
     * Rows in display order; item count and binding read only this list.
     */
    private var links: MutableList<Link2> = mutableListOf()
    private var filteredLinks: MutableList<Link2> = mutableListOf()

    fun clear() {
        listener = null
        links.clear()
        filteredLinks.clear()
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = links.size

    /**
     * Each link must have a non-null id.
     */
    override fun getItemId(position: Int): Long = links[position].id!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        // hasVisibleExtras runs right after inflation, before any bind, so it sees only the
        // visibility set in the layout.
        return LinkViewHolder(parent.inflateLayout(R.layout.j_item_favorite, false), listener!!).apply {
            if (hasVisibleExtras()) setIsRecyclable(false)
            else setIsRecyclable(true)
        }
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        holder.bind(links[position], position)
    }

    fun setEditable(editable: Boolean) = Unit

    /**
     * Stores a copy, so later changes to the caller's list do not reach the rows until setLinks is
     * called again.
     */
    fun setLinks(links: List<Link2>) {
        this.links = links.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Provides a reference to the views for each data item
     */
    inner class LinkViewHolder(itemView: View, val listener: LinkListener) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.j_link_title)
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.j_link_image)
        private val favouriteLayout: LinearLayout = itemView.findViewById(R.id.j_link_favourite_layout)
        val tagView: TextView = itemView.findViewById(R.id.j_link_tag)
        private val urlView: TextView = itemView.findViewById(R.id.j_link_url)
        val noteButton: ImageButton = itemView.findViewById(R.id.j_link_note)
        val favouriteButton : ImageButton = itemView.findViewById(R.id.j_link_favourite)

        fun bind(link: Link2, position: Int) {
            bindTitleAndUrl(link)
            bindTag(link)
            bindNote(link, position)
            bindImage(link)
            bindFavourite(link)
        }

        /**
         * The favourite state starts from the link and then lives in a local captured by the click
         * handler, so it carries across taps until the row is bound again.
         */
        private fun bindFavourite(link: Link2) {
            // Favourite state passed to the listener: 1 = favourite, 0 = not favourite
            val noFavourite = 0
            val isFavourite = 1
            var isLinkInFavourites: Int

            // Any non-null, non-zero value counts as favourite; null and 0 show the gray star at
            // 0.2 alpha.
            if (link.isFavourite != 0 && link.isFavourite != null) {
                isLinkInFavourites = 1
                favouriteButton.alpha = 1F
                favouriteButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favourite_star_24dp))
            }
            else {
                isLinkInFavourites = 0
                favouriteButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favourite_star_gray_24dp))
                favouriteButton.alpha = 0.2F
            }

            favouriteButton.setOnClickListener {
                setEditable(true)
                // Each tap flips the state and reports the new value. Example: a link stored as 5
                // shows the gold star; one tap gives 0, calls onFavouriteToggled(link, 0) and
                // turns the star gray.
                isLinkInFavourites = if (isLinkInFavourites == 0) 1 else 0
                when (isLinkInFavourites) {
                    isFavourite -> {
                        listener.onFavouriteToggled(link, isFavourite)
                        favouriteButton.alpha = 1F
                        favouriteButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favourite_star_24dp))
                    }
                    // Link is not favourite
                    noFavourite -> {
                        listener.onFavouriteToggled(link, noFavourite)
                        favouriteButton.alpha = 0.2F
                        favouriteButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favourite_star_gray_24dp))
                    }
                }
            }
        }

        private fun bindImage(link: Link2) {
            // Hidden first, so a reused holder never shows a previous link's image when this link
            // has no URL.
            imageView.visibility = View.GONE
            link.linkImageUrl?.let {
                if (it.isEmpty()) imageView.visibility = View.GONE
                else {
                    imageView.visibility = View.VISIBLE
                    // FULL_FETCH lets the request go as far as the network, and local thumbnail
                    // previews are turned off.
                    val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(link.linkImageUrl))
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().build())
                            .setProgressiveRenderingEnabled(true)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setLocalThumbnailPreviewsEnabled(false)
                            .build()

                    val controller: DraweeController = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setControllerListener(LinkImageListener())
                            .build()
                    imageView.controller = controller

                    // The image only gets a tap handler when an image URL is present.
                    imageView.setOnClickListener { listener.onLinkClick(link) }
                }
            }
        }

        /**
         * Hides the image when loading fails, so a failed URL leaves no empty frame.
         */
        private inner class LinkImageListener : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                imageView.visibility = View.GONE
            }
        }

        private fun bindNote(link: Link2, position: Int) {
            // The handler checks visibility at tap time, so it does nothing while the button is
            // hidden.
            noteButton.setOnClickListener {
                if (noteButton.visibility == View.VISIBLE) {
                    listener.onLinkNoteClick(link, position)
                }
            }
            // A null or empty note hides the button.
            noteButton.visibility = if (link.note == null || link.note!!.isEmpty()) View.GONE else View.VISIBLE
        }

        /**
         * True if the tag or the note button is shown.
         */
        fun hasVisibleExtras(): Boolean = tagView.visibility == View.VISIBLE || noteButton.visibility == View.VISIBLE

        private fun bindTag(link: Link2) {
            // A null or empty tagName hides the tag view.
            tagView.visibility = View.GONE
            link.tagName?.let { tag ->
                tagView.visibility = if (tag.isNotEmpty()) {
                    tagView.text = highlightTags(tag)
                    View.VISIBLE
                } else View.GONE
            }
        }

        private fun bindTitleAndUrl(link: Link2) {
            with(link) {
                titleView.text = title
                urlView.text = url
                // Taps on the title and URL block open the link.
                favouriteLayout.setOnClickListener { listener.onLinkClick(link) }
            }
        }
    }

    interface LinkListener {
        fun onLinkClick(link: Link2)
        fun onLinkNoteClick(link: Link2, position: Int)
        /**
         * The second argument carries the new favourite state, 1 or 0.
         */
        fun onFavouriteToggled(link: Link2, position: Int)
    }
}
