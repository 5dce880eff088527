/*
 * Connects the category image controls to a text watcher and a custom image view, and releases all
 * of its view, context and view model references when the lifecycle is destroyed. The edit button
 * toggles the watcher, and every other wired button runs resetView, which hides the layout, clears
 * the text and detaches the watcher. setCustomImage shows a picked bitmap and keeps it as a Base64
 * JPEG string.
 */
package app.solteto.feature.categoryedition

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.solteto.core.ui.customviews.CustomCategoryImageView
import bindings.CategoryImageBinding
import components.CategoryImageTextWatcher
import imaging.BitmapUtils
import utils.EditableUtils
import java.io.ByteArrayOutputStream

class CategoryImageHandler(
    private var binding: CategoryImageBinding?,
    private var imageView: CustomCategoryImageView?,
    private var context: Context?,
    private var viewModel: CategoryEditionViewModel?,
    lifecycle: Lifecycle
) : LifecycleObserver {

    private val textWatcher = CategoryImageTextWatcher(this)
    private var isListening: Boolean = false
    private var currentText: String = ""

    private val emptyText = ""

    private var encodedImage = ""

    private val defaultBackgroundKey = "no_custom_background_selected"
    /**
     * Starts equal to defaultBackgroundKey.
     */
    private var selectedBackgroundKey = "no_custom_background_selected"

    init {
        // Only the edit button attaches the watcher, and every other listener resets the view.
        binding?.apply {
            customImageEditbtn?.setOnClickListener { toggleTextWatcher() }
            customImageCancelbtn?.setOnClickListener { resetView() }
            customImageRemovebtn?.setOnClickListener { resetView() }
            categoryImageLayout?.setEndIconOnClickListener { resetView() }
            randomIconAndBg?.setOnClickListener { resetView() }
            relaxIconAndBg?.setOnClickListener { resetView() }
        }

        lifecycle.addObserver(this)
    }

    /**
     * Leaves isListening unchanged, so the next toggle takes the re-register branch.
     */
    fun resetView() {
        binding?.apply {
            categoryImageLayout?.visibility = View.GONE
            categoryImageEdittext?.setText(EditableUtils.toEditable(""))
            categoryImageEdittext?.removeTextChangedListener(textWatcher)
        }
    }

    fun toggleTextWatcher() {
        // The receiver is the nullable edit text, so `this?` turns every call into a no-op while
        // the binding or field is null.
        binding?.categoryImageEdittext.apply {
            if (!isListening) {
                this?.addTextChangedListener(textWatcher)
                isListening = true
            } else {
                // Re-register so the watcher is attached exactly once
                this?.removeTextChangedListener(textWatcher)
                binding?.categoryImageEdittext?.addTextChangedListener(textWatcher)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        viewModel = null
        context = null
        imageView = null
    }

    /**
     * Shows the picture card and container and hides the emoticon and icon, then clears the edit
     * text and currentText and requests focus.
     */
    fun setCustomImage(bitmap: Bitmap) {
        imageView?.apply {
            customImagePic.setImageBitmap(BitmapUtils.prepare(bitmap))
            customImageEmoticon.text = emoticonText
            customImageEmoticon.visibility = View.GONE
            customImageIcon.visibility = View.GONE
            customImagePicCardView.visibility = View.VISIBLE
            customContainer.visibility = View.VISIBLE
        }

        emptyText.also {
            currentText = it
            binding?.categoryImageEdittext?.setText(EditableUtils.toEditable(it))
        }

        binding?.categoryImageLayout?.requestFocus()

        val baos = ByteArrayOutputStream()
        // Compresses at JPEG quality 100 and Base64-encodes the bytes with the DEFAULT flags, so
        // the stored string contains line breaks.
        BitmapUtils.prepare(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val decodedBytes = baos.toByteArray()
        encodedImage = Base64.encodeToString(decodedBytes, Base64.DEFAULT)
    }
}
