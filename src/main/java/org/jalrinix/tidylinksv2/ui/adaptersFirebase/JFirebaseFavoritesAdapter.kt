/*
 * Shows favourite links from a Firebase-backed list in a RecyclerView and passes user actions to a
 * FavoritesListener. FirebaseRecyclerAdapter supplies each LinkEntity, onBindViewHolder converts
 * it with LinkMapper, and FavoriteViewHolder fills the title, URL, tag, note button, image and
 * favourite icon from the resulting Link. Call setListener with a non-null listener before any
 * holder is created: each holder copies that listener when it is built and routes every click
 * through the copy. After each data change, onDataChanged tells the listener whether the list has
 * any items.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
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

// Favourites Adapter
class JFirebaseFavoritesAdapter  // Constructor
/**
 * The options give the base class what it needs to keep its snapshot list in sync, so items reach
 * this adapter already parsed as LinkEntity.
 */
constructor(options: FirebaseRecyclerOptions<LinkEntity>) : FirebaseRecyclerAdapter<LinkEntity, JFirebaseFavoritesAdapter.FavoriteViewHolder>(options) {
    override fun getSnapshots(): ObservableSnapshotArray<LinkEntity> {
        return super.getSnapshots()
    }

    override fun onError(error: DatabaseError) {
        super.onError(error)
    }

    // Binding happens only while a listener is set. The position i is not used, because the holder
    // needs only the converted Link.
    override fun onBindViewHolder(viewHolder: FavoriteViewHolder, i: Int, link: LinkEntity) {
        listener?.let {
            viewHolder.bind(LinkMapper.toLink(link))
        }
    }

    // The listener is force-unwrapped here, so this throws if setListener has not supplied a
    // non-null listener. Holders are marked not recyclable, so RecyclerView discards them instead
    // of reusing them for other rows.
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FavoriteViewHolder {
        val view: View = ViewInflater.inflate(parent, R.layout.j_item_favorite, false)
        val viewHolder = FavoriteViewHolder(view, listener!!)
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    // Does nothing
    fun setBusy(busy: Boolean) {
    }

    // The title row and the image call onLinkClicked. The heart button calls onFavouriteChanged
    // with 0 or 1, and only a visible note button calls onNoteClicked. onListEmpty and
    // onListNotEmpty come from onDataChanged.
    interface FavoritesListener {
        fun onLinkClicked(link: Link?)
        fun onFavouriteChanged(link: Link?, value: Int)
        fun onNoteClicked(link: Link?)
        fun onListEmpty()
        fun onListNotEmpty()
    }

    // Keeps the listener it was given at creation, so a later call to setListener on the adapter
    // does not reach holders that already exist.
    inner class FavoriteViewHolder(itemView: View, private val listener: FavoritesListener) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView
        private val imageView: SimpleDraweeView
        private val linkLayout: LinearLayout
        private val tagView: TextView
        private val urlView: TextView
        private val noteButton: ImageButton
        private val favouriteButton: ImageButton
        private fun bindTitleUrl(link: Link) {
            titleView.text = link.title
            urlView.text = link.url
            linkLayout.setOnClickListener { listener.onLinkClicked(link) }
        }

        /**
         * A null tag leaves the text and visibility as they were. An empty tag hides the view
         * without setting any text. Any other tag is formatted by ProStatus.formatTag and shown.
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
         * Clicks reach onNoteClicked only while the button is visible. The button is shown only
         * for a non-null, non-empty note, so null and "" both give GONE.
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
         * The image starts hidden and becomes visible only for a non-empty URL, so a null or empty
         * URL both end GONE. A non-empty URL is parsed into a Uri and loaded through a Fresco
         * request with default decode options and full fetch allowed. FavoriteImageListener may
         * then hide the view again, and clicking the image reports the same link as the title row.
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
                            .setControllerListener(FavoriteImageListener())
                            .build()
                    imageView.controller = controller
                    imageView.setOnClickListener { listener.onLinkClicked(link) }
                }
            }
        }

        /**
         * The order of these steps does not change the result, because each one writes only to its
         * own views.
         */
        fun bind(link: Link) {
            bindTitleUrl(link)
            bindTag(link)
            bindNote(link)
            bindImage(link)
            bindFavourite(link)
        }

        private fun bindFavourite(link: Link) {
            // toggle exists only in this call and its click lambda, so every bind resets it from
            // the link.
            var toggle: Int
            // The condition is true only when isFavourite is 0 or null. For example, a value of 2
            // takes the else branch and shows the two-tone icon.
            if (link.isFavourite != null && link.isFavourite == 0 || link.isFavourite == null) {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_outlined__black_24dp))
                toggle = 0
            } else {
                favouriteButton.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_favorite_two_tone_24dp))
                toggle = 1
            }
            // Each click flips the captured toggle. Starting from null, the first click sends 1
            // and shows the two-tone icon, and the second sends 0 and shows the outlined icon. The
            // listener is told before the icon changes.
            favouriteButton.setOnClickListener {
                this@JFirebaseFavoritesAdapter.setBusy(true)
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

        fun getListener(): FavoritesListener {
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
        private inner class FavoriteImageListener : BaseControllerListener<ImageInfo>() {
            override fun f(id: String?, throwable: Throwable?) {
                super.f(id, throwable)
                getImageView().visibility = View.GONE
            }
        }

        /**
         * The views must be found here, before any bind step writes to them. The IDs come from the
         * j_item_favorite layout inflated in onCreateViewHolder.
         */
        init {
            titleView = itemView.findViewById(R.id.j_link_title)
            imageView = itemView.findViewById(R.id.j_link_image)
            linkLayout = itemView.findViewById(R.id.j_link_favourite_layout)
            tagView = itemView.findViewById(R.id.j_link_tag)
            urlView = itemView.findViewById(R.id.j_link_url)
            noteButton = itemView.findViewById(R.id.j_link_note)
            favouriteButton = itemView.findViewById(R.id.j_link_favourite)
        }
    }

    // Read by onCreateViewHolder, onBindViewHolder and onDataChanged, and null until setListener
    // is called.
    private var listener: FavoritesListener? = null

    fun setListener(listener: FavoritesListener?) {
        this.listener = listener
    }

    // Every position gets its own view type. RecyclerView pools holders by view type, so a pooled
    // holder can only go back to the same position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // The id is the adapter position, so it names a row slot rather than a stored link.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Runs after the base class has updated its snapshots. For example, a size of 0 calls
    // onListEmpty and a size of 3 calls onListNotEmpty; with no listener set, neither is called.
    override fun onDataChanged() {
        super.onDataChanged()
        val itemCount: Int = getSnapshots().size
        if (itemCount > 0) {
            listener?.onListNotEmpty()
        } else {
            listener?.onListEmpty()
        }
    }
}
