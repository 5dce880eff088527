/*
 * Shows all links from a Firebase-backed list in a RecyclerView. Each row has a title, URL, tag,
 * note button, image, favourite toggle and an overflow menu. FirebaseRecyclerAdapter supplies
 * LinkEntity items, onBindViewHolder converts them to Link with LinkMapper, and
 * LinkViewHolder.bind fills the row and wires its clicks to a LinksListener. URL clicks and
 * sharing pass only the URL string, while edit, delete, note and favourite actions pass the Link.
 * The listener must be set before holders are created, since each holder keeps its own copy, and
 * onDataChanged reports whether the list is empty.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.view.MenuItem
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
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.firebase.ui.database.ObservableSnapshotArray
import com.google.firebase.database.DatabaseError

import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.util.LinkMapper
import org.jalrinix.tidylinksv2.util.ProStatus
import org.jalrinix.tidylinksv2.util.ViewInflater
import org.jalrinix.tidylinksv2.model.LinkEntity
import org.jalrinix.tidylinksv2.model.Link

// Links Adapter
class JFirebaseLinksAdapter  // Constructor
constructor(options: FirebaseRecyclerOptions<LinkEntity>) : FirebaseRecyclerAdapter<LinkEntity, JFirebaseLinksAdapter.LinkViewHolder>(options) {
    override fun getSnapshots(): ObservableSnapshotArray<LinkEntity> {
        return super.getSnapshots()
    }

    override fun onError(error: DatabaseError) {
        super.onError(error)
    }

    // Binding waits for a listener, and the position i is forwarded so the menu handlers carry it.
    override fun onBindViewHolder(viewHolder: LinkViewHolder, i: Int, link: LinkEntity) {
        listener?.let {
            viewHolder.bind(LinkMapper.toLink(link), i)
        }
    }

    // The force-unwrap throws unless setListener has supplied a non-null listener. The recyclable
    // check runs before any bind, so it sees only the tag and note visibility of the freshly
    // inflated layout, and isExpanded is still false at that point.
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LinkViewHolder {
        val view: View = ViewInflater.inflate(parent, R.layout.j_item_link, false)
        val viewHolder = LinkViewHolder(view, listener!!)
        if (viewHolder.hasVisibleDetails()) {
            viewHolder.setIsRecyclable(false)
        } else {
            viewHolder.setIsRecyclable(true)
        }
        return viewHolder
    }

    // onUrlClicked and onShareLink are only called with a non-null URL. Menu edit calls
    // onLinkClicked and menu delete calls onLinkDeleted, while the heart button sends
    // onFavouriteChanged with 0 or 1.
    interface LinksListener {
        fun onShareLink(url: String?)
        fun onUrlClicked(url: String?)
        fun onLinkDeleted(link: Link?)
        fun onLinkClicked(link: Link?)
        fun onFavouriteChanged(link: Link?, value: Int)
        fun onNoteClicked(link: Link?)
        fun onListEmpty()
        fun onListNotEmpty()
    }

    // Holds one row's views, found once in init, together with the listener captured at creation
    // and the isExpanded flag. bind never clears the flag, so it survives rebinds of the same
    // holder.
    inner class LinkViewHolder(itemView: View, private val listener: LinksListener) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView
        private val urlView: TextView
        private val linkLayout: LinearLayout
        private val menuButton: ImageButton
        private val menuFrame: FrameLayout
        private val imageView: SimpleDraweeView
        private val tagView: TextView
        private val noteButton: ImageButton
        private val favouriteButton: ImageButton

        // Set to true when the favourite button is clicked
        private var isExpanded = false

        /**
         * In this class only the favourite click calls this, and it always passes true.
         */
        fun setExpanded(expanded: Boolean) {
            isExpanded = expanded
        }

        // True when the tag or note is visible, or the holder has been marked
        fun hasVisibleDetails(): Boolean {
            return tagView.visibility == View.VISIBLE || noteButton.visibility == View.VISIBLE || isExpanded
        }

        @Suppress("deprecation")
        private fun playDotsAnimationBack() {
            // Replaces the menu button's icon with the reverse dots animation and starts it. The
            // cast throws if the resource is not an AnimatedVectorDrawable.
            val dotsAnimationBack = itemView.context.getDrawable(R.drawable.dots_animation_back) as AnimatedVectorDrawable
            menuButton.setImageDrawable(dotsAnimationBack)
            dotsAnimationBack.start()
        }

        @Suppress("deprecation")
        private fun playDotsAnimation() {
            // The forward counterpart, played when the menu opens.
            val dotsAnimation = itemView.context.getDrawable(R.drawable.dots_animation) as AnimatedVectorDrawable
            menuButton.setImageDrawable(dotsAnimation)
            dotsAnimation.start()
        }

        /**
         * showPopupMenu:
         * Inflates and shows the RecyclerView itemView pop-up menu (R.menu.menu_link_edit).
         * @param link The Link object the menu is shown for
         * @param position The position where the request originated from
         */
        @Suppress("deprecation")
        private fun showPopupMenu(link: Link, position: Int) {
            // The forward animation plays on open, and the dismiss listener plays the reverse one.
            // Choosing an item also dismisses the menu, so the icon returns to its first look in
            // either case.
            playDotsAnimation()
            val popup = PopupMenu(itemView.context, menuButton)
            popup.menuInflater.inflate(R.menu.menu_link_edit, popup.menu)
            popup.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.menu_link_delete -> {
                        listener.onLinkDeleted(link)
                    }
                    R.id.menu_edit_link -> {
                        listener.onLinkClicked(link)
                    }
                    R.id.menu_link_share -> {
                        val url: String? = link.url
                        if (url != null) {
                            listener.onShareLink(url)
                        }
                    }
                }
                // Returning true for every item, matched or not, marks the click as handled.
                true
            }
            popup.setOnDismissListener {
                playDotsAnimationBack()
            }
            popup.show()
        }

        /**
         * bindMenuClicks:
         * Shows the pop-up menu when the menu button or its frame is clicked
         * @param link Link object the menu is shown for
         * @param position position of menu request origin
         */
        private fun bindMenuClicks(link: Link, position: Int) {
            // The frame and the button open the same menu, so a tap anywhere in the frame works.
            menuFrame.setOnClickListener { showPopupMenu(link, position) }
            menuButton.setOnClickListener { showPopupMenu(link, position) }
        }

        /**
         * A title-row click sends only the URL string, and nothing is sent when the URL is null.
         */
        private fun bindTitleUrl(link: Link) {
            titleView.text = link.title
            urlView.text = link.url
            linkLayout.setOnClickListener {
                val url: String? = link.url
                if (url != null) {
                    listener.onUrlClicked(url)
                }
            }
        }

        /**
         * A null tag leaves the view untouched. An empty tag hides it without setting text, and
         * any other tag is formatted and shown.
         */
        private fun bindTag(link: Link) {
            val tagName: String? = link.tagName
            if (tagName != null) {
                if (tagName.length > 0) {
                    tagView.text = ProStatus.formatTag(tagName)
                }
                tagView.visibility = if (tagName.length > 0) View.VISIBLE else View.GONE
            }
        }

        /**
         * Only a visible button reaches onNoteClicked, and it becomes visible only for a non-null,
         * non-empty note.
         */
        private fun bindNote(link: Link) {
            noteButton.setOnClickListener {
                if (noteButton.visibility == View.VISIBLE) {
                    listener.onNoteClicked(link)
                }
            }
            noteButton.visibility =
                    if (link.note != null && link.note!!.length != 0) View.VISIBLE else View.GONE
        }

        /**
         * The image is visible only for a non-empty URL, which is loaded through a Fresco request
         * with default decode options and full fetch allowed. LinkImageListener can hide the view
         * again afterwards. An image click sends the URL in the same way as the title row.
         */
        private fun bindImage(link: Link) {
            imageView.visibility = View.GONE
            val imageUrl: String? = link.linkImageUrl
            if (imageUrl != null) {
                if (imageUrl.length == 0) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    val imageUri: Uri = Uri.parse(link.linkImageUrl)
                    val decodeOptions: ImageDecodeOptions = ImageDecodeOptions.newBuilder().build()
                    val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                            .setImageDecodeOptions(decodeOptions)
                            .v(true)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .y(false)
                            .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                            .z(request)
                            .setControllerListener(LinkImageListener())
                            .build()
                    imageView.controller = controller
                    imageView.setOnClickListener {
                        val url: String? = link.url
                        if (url != null) {
                            listener.onUrlClicked(url)
                        }
                    }
                }
            }
        }

        /**
         * Only bindMenuClicks uses the position. The other steps each write just their own views.
         */
        fun bind(link: Link, i: Int) {
            bindTitleUrl(link)
            bindTag(link)
            bindNote(link)
            bindImage(link)
            bindFavourite(link)
            bindMenuClicks(link, i)
        }

        private fun bindFavourite(link: Link) {
            // null or 0 starts with the outlined icon and toggle 0, and any other value starts
            // two-tone with toggle 1. toggle is local to this bind, so a rebind resets it from the
            // link.
            var toggle: Int
            if (link.isFavourite == 0 || link.isFavourite == null) {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_outlined__black_24dp))
                toggle = 0
            } else {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_two_tone_24dp))
                toggle = 1
            }
            // Each click first marks the holder expanded, then flips toggle. Starting from 1, the
            // first click sends 0 with the outlined icon and the second sends 1 with the two-tone
            // icon.
            favouriteButton.setOnClickListener {
                setExpanded(true)
                toggle = if (toggle == 0) 1 else 0
                if (toggle == 0) {
                    // Favorite is now off. Set UI drawable.
                    listener.onFavouriteChanged(link, 0)
                    getFavouriteButton().setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_outlined__black_24dp))
                } else if (toggle == 1) {
                    // Favorite is now on. Set UI drawable.
                    listener.onFavouriteChanged(link, 1)
                    getFavouriteButton().setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_two_tone_24dp))
                }
            }
        }

        fun getListener(): LinksListener {
            return listener
        }

        fun getFavouriteButton(): ImageButton {
            return favouriteButton
        }

        fun getNoteButton(): ImageButton {
            return noteButton
        }

        fun getImageView(): SimpleDraweeView {
            return imageView
        }

        // Hides the image when loading fails
        private inner class LinkImageListener : BaseControllerListener<ImageInfo>() {
            override fun f(id: String?, throwable: Throwable?) {
                super.f(id, throwable)
                getImageView().visibility = View.GONE
            }
        }

        /**
         * Views must be found before any bind or hasVisibleDetails call, because that check reads
         * tagView and noteButton.
         */
        init {
            titleView = itemView.findViewById(R.id.j_link_title)
            urlView = itemView.findViewById(R.id.j_link_url)
            linkLayout = itemView.findViewById(R.id.j_link_layout)
            menuButton = itemView.findViewById(R.id.j_link_menu)
            menuFrame = itemView.findViewById(R.id.j_link_menu_framelayout)
            imageView = itemView.findViewById(R.id.j_link_image)
            tagView = itemView.findViewById(R.id.j_link_tag)
            noteButton = itemView.findViewById(R.id.j_link_note)
            favouriteButton = itemView.findViewById(R.id.j_link_favourite)
        }
    }

    // Each position is its own view type, so a pooled holder can only be reused at its original
    // position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // The id equals the adapter position and names a row slot, not a stored link.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // After the base class updates its snapshots, a size of 0 calls onListEmpty and any larger
    // size calls onListNotEmpty. Nothing is called while the listener is null.
    override fun onDataChanged() {
        super.onDataChanged()
        val itemCount: Int = getSnapshots().size
        if (itemCount > 0) {
            listener?.onListNotEmpty()
        } else {
            listener?.onListEmpty()
        }
    }

    // null until setListener runs. onCreateViewHolder requires it to be non-null.
    private var listener: LinksListener? = null

    fun setListener(listener: LinksListener?) {
        this.listener = listener
    }
}
