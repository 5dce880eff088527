/*
 * Shows a paged list of saved links from a Firebase database. Each LinkEntity page item is
 * converted with LinkMapper.toLink and bound into a view holder, which fills in the title, URL,
 * tag, note button, preview image and favourite toggle. Opening, editing, sharing, deleting, note
 * clicks and favourite toggles are all forwarded to the PagingLinkListener held in the listener
 * field, and that listener must be assigned before the first view holder is created. A view holder
 * stores no data of its own: its click lambdas capture the Link and position from the latest bind,
 * so callbacks report those values.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.firebase.ui.database.paging.DatabasePagingOptions
import com.firebase.ui.database.paging.FirebaseRecyclerPagingAdapter

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.utils.LinkMapper
import org.jalrinix.tidylinksv2.utils.ProStatus
import org.jalrinix.tidylinksv2.utils.ViewInflater
import org.jalrinix.tidylinksv2.model.Link
import org.jalrinix.tidylinksv2.model.LinkEntity

class JFirebasePagingLinksAdapter(options: DatabasePagingOptions<LinkEntity>) : FirebaseRecyclerPagingAdapter<LinkEntity, JFirebasePagingLinksAdapter.PagingLinkViewHolder>(options) {

    private lateinit var links: List<Link>
    /**
     * Read with !! in onCreateViewHolder, so it must be non-null by then. Each view holder keeps
     * the listener it was created with, so reassigning this field later does not reach holders
     * that already exist.
     */
    var listener: PagingLinkListener? = null

    /**
     * The position passed here is the adapter position at bind time, and it is later handed to
     * onDeleteLink unchanged.
     */
    override fun onBindViewHolder(viewHolder: PagingLinkViewHolder, position: Int, link: LinkEntity) {
        viewHolder.bind(LinkMapper.toLink(link), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingLinkViewHolder {
        val view = ViewInflater.inflate(parent,  R.layout.j_item_link, false)
        val viewHolder = PagingLinkViewHolder(view, listener!!)

        // This check runs right after inflation and before any bind, so hasVisibleExtras sees the
        // visibility values from the j_item_link layout rather than from a bound link. Holders
        // judged to have extras are never recycled.
        if (viewHolder.hasVisibleExtras()) {
            viewHolder.setIsRecyclable(false)
        } else {
            viewHolder.setIsRecyclable(true)
        }

        return viewHolder
    }


    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * The adapter position is used as the item id, so an id identifies a row slot rather than a
     * particular link.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // LISTENER
    interface PagingLinkListener {
        /**
         * Receives 0 for not favourite and 1 for favourite. bindFavouriteButton also sends 0
         * during binding whenever the stored flag is null.
         */
        fun onFavouriteChanged(link: Link, i: Int)
        fun onNoteClicked(link: Link)
        fun onEditLink(link: Link)
        fun onShareLink(url: String)
        fun onDeleteLink(link: Link, position: Int)
        fun onOpenLink(url: String)
    }

    // VIEWHOLDER
    inner class PagingLinkViewHolder(itemView: View, val listener: PagingLinkListener) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.j_link_title)
        private val urlView: TextView = itemView.findViewById(R.id.j_link_url)
        private val layoutView: LinearLayout = itemView.findViewById(R.id.j_link_layout)
        private val menuButton: ImageButton = itemView.findViewById(R.id.j_link_menu)
        private val menuFrame: FrameLayout = itemView.findViewById(R.id.j_link_menu_framelayout)
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.j_link_image)
        private val tagView: TextView = itemView.findViewById(R.id.j_link_tag)
        val noteButton: ImageButton = itemView.findViewById(R.id.j_link_note)
        val favouriteButton: ImageButton = itemView.findViewById(R.id.j_link_favourite)
        /**
         * Holds the favourite flag as 0 or 1. It is flipped on each click and picks both the icon
         * and the value sent, independent of the Link captured at bind time.
         */
        var favouriteState: Int = 0

        /**
         * Each call fetches a fresh AnimatedVectorDrawable and starts it, so the menu icon
         * animates forward when the popup opens and back when it closes.
         */
        private fun playBackAnimation() {
            val morphTo = itemView.context.getDrawable(R.drawable.dots_animation_back) as AnimatedVectorDrawable
            menuButton.setImageDrawable(morphTo)
            morphTo.start()
        }

        private fun playAnimation() {
            val morphTo = itemView.context.getDrawable(R.drawable.dots_animation) as AnimatedVectorDrawable
            menuButton.setImageDrawable(morphTo)
            morphTo.start()
        }

        /**
         * The link and position are the values captured at bind time. Every menu item click is
         * consumed by returning true, and share is skipped when the link has no URL.
         */
        private fun showLinkMenu(link: Link, position: Int) {
            playAnimation()
            val popupMenu = PopupMenu(itemView.context, menuButton)
            popupMenu.menuInflater.inflate(R.menu.menu_link_edit, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_edit_link ->
                        listener.onEditLink(link)
                    R.id.menu_link_share ->
                        link.url?.let { listener.onShareLink(it) }
                    R.id.menu_link_delete ->
                        listener.onDeleteLink(link, position)
                }
                true
            }

            // The popup is dismissed both when an item is picked and when the user taps outside
            // it, and either way the reverse animation restores the resting icon.
            popupMenu.setOnDismissListener {
                playBackAnimation()
            }
            popupMenu.show()
        }

        private fun bindFavouriteButton(link: Link) {
            // before even clicking on it
            if (link.isFavourite == null) {
                // A null flag is reported as 0 on every bind, so the listener treats the link as
                // not favourite before any click.
                listener.onFavouriteChanged(link, 0)
            }

            // show the current favourite state
            favouriteState = if (link.isFavourite != null && link.isFavourite != 0) 1 else 0
            if (link.isFavourite != null && link.isFavourite != 0) {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_two_tone_24dp))
            } else {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_outlined__black_24dp))
            }

            // handle ui and database update on clicked
            favouriteButton.setOnClickListener {
                // The state is toggled first and the new value is then reported; for example, a
                // click in state 1 sends 0 and shows the outlined icon.
                favouriteState = if (favouriteState == 0) 1 else 0
                when (favouriteState) {
                    0 -> {
                        listener.onFavouriteChanged(link, 0)
                        favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_outlined__black_24dp))
                    }
                    1 -> {
                        listener.onFavouriteChanged(link, 1)
                        favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_two_tone_24dp))
                    }
                }
            }
        }

        private fun bindImage(link: Link) {
            // Hidden first so that a holder rebound for a link with a null image URL does not keep
            // showing the previous preview.
            imageView.visibility = View.GONE
            link.linkImageUrl?.let {
                if (it.isEmpty()) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    val uri: Uri = Uri.parse(it)
                    // Fresco request that allows a full fetch, with progressive rendering off and
                    // auto-rotation on.
                    val request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().build())
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setProgressiveRenderingEnabled(false)
                        .setAutoRotateEnabled(true)
                        .build()

                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            // A failed load hides the image view again.
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                super.onFailure(id, throwable)
                                imageView.visibility = View.GONE
                            }
                        })
                        .build()

                    imageView.controller = controller
                    // Clicking the image opens the link URL, not the image URL, and does nothing
                    // when that URL is null.
                    imageView.setOnClickListener { link.url?.let { it1 -> listener.onOpenLink(it1) } }
                }
            }

        }

        private fun bindTitleAndUrl(link: Link) {
            titleView.text = link.title
            urlView.text = link.url
            // Tapping the text area opens the link, and nothing happens when its URL is null.
            layoutView.setOnClickListener { link.url?.let { listener.onOpenLink(it) }}
        }

        private fun bindNote(link: Link) {
            // The click handler checks visibility, so a tap on a hidden note button never reaches
            // onNoteClicked. Links with a null or empty note hide the button.
            noteButton.setOnClickListener { if (noteButton.visibility == View.VISIBLE) listener.onNoteClicked(link) }
            noteButton.visibility = if (link.note.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun bindTag(link: Link) {
            val tagName = link.tagName
            // A null or empty tagName hides the tag view.
            if (tagName != null) {
                val tagHasLength = tagName.length
                if (tagHasLength > 0) {
                    tagView.text = ProStatus.formatTag(tagName)
                    tagView.visibility = View.VISIBLE
                } else {
                    tagView.visibility = View.GONE
                }
            } else {
                // Text is cleared only for a null tag; an empty tag hides the view but leaves its
                // earlier text.
                tagView.text = null
                tagView.visibility = View.GONE
            }
        }

        private fun bindClickListeners(link: Link, position: Int) {
            // The frame around the menu button and the button itself both open the same popup.
            menuFrame.setOnClickListener {
                showLinkMenu(link, position)
            }
            menuButton.setOnClickListener {
                showLinkMenu(link, position)
            }
        }

        /**
         * Every section runs on each bind, so all of the holder's views and listeners are replaced
         * with this link's values.
         */
        fun bind(link: Link, position: Int) {
            bindTitleAndUrl(link)
            bindTag(link)
            bindNote(link)
            bindImage(link)
            bindFavouriteButton(link)
            bindClickListeners(link, position)
        }

        /**
         * True when the tag or the note button is visible; onCreateViewHolder uses this to decide
         * whether the holder may be recycled.
         */
        fun hasVisibleExtras(): Boolean {
            return if (tagView.visibility == View.VISIBLE || noteButton.visibility == View.VISIBLE) {
                true
            } else false
        }
    }
}
