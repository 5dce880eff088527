/*
 * Fills the preview card of a link edit form. It loads the preview image with a progress bar,
 * shows highlighted tag text in the title view, and picks a gray or a normal notes icon depending
 * on whether a note exists. The binding is dropped on ON_DESTROY, after which every method does
 * nothing.
 */
package org.jalrinix.tidylinksv2.utilities

import android.text.SpannableString
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.ItemPreviewBaseBinding
import app.storage.AppPreferences
import com.facebook.drawee.drawable.ProgressBarDrawable
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.JEditAndAddLinkViewModel

class LinkPreviewHandler(
    private var binding: ItemPreviewBaseBinding?,
    @Suppress("UNUSED_PARAMETER") viewModel: JEditAndAddLinkViewModel?,
    lifecycle: Lifecycle
) : LifecycleObserver {
    init {
        setup()
        lifecycle.addObserver(this)
    }

    private fun setup() {}

    fun loadImage(imageUrl: String) {
        binding?.previewImage?.run {
            // Fresco's drawee hierarchy shows this progress drawable until the image at the given
            // URI has loaded.
            hierarchy.setProgressBarImage(ProgressBarDrawable())
            setImageURI(imageUrl)
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
    }

    fun setTags(i: Int, tagsOnTextView: SpannableString) {
        // The Int is applied as a View visibility constant such as View.VISIBLE or View.GONE.
        binding?.titleText?.visibility = i
        binding?.titleText?.text = tagsOnTextView
    }

    fun updateNotesIcon(note: String) {
        // Only an empty string picks the gray icon; any other text, even whitespace, picks the
        // normal one.
        if(note.isEmpty()) {
            binding?.menuButton?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            AppPreferences.context.resources,
                            R.drawable.ic_notes_gray_24dp,
                            null
                    )
            )
        } else {
            binding?.menuButton?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            AppPreferences.context.resources,
                            R.drawable.ic_notes_24dp,
                            null
                    )
            )
        }
    }
}
