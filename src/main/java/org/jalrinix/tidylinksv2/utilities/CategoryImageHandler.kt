/*
 * Runs a category's icon editor. Button clicks become view-model requests or open a text field
 * whose watcher previews the typed text as an emoticon. Callers read three results: text, iconTag
 * and customIconTag. iconTag holds a named icon, a Base64 JPEG of a loaded bitmap, or the
 * category's stored image. The sources overwrite each other: a bitmap or icon resets text to
 * defaultText, and typed text clears iconTag. The watcher is attached when text entry opens and
 * removed on each reset. On destroy all view, context and listener references are nulled.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.AbstractActionButtonsBinding
import app.model.Category
import app.model.CustomIcon
import app.storage.AppPreferences
import app.util.hideKeyboard
import app.util.scaleBitmap
import app.util.toEditable
import app.util.toggleKeyboard
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView
import ui.viewmodels.BaseCategoryViewModel
import java.io.ByteArrayOutputStream

internal class CategoryImageHandler(private var binding: AbstractActionButtonsBinding?,
                                    private var imageView: CustomCategoryImageView?,
                                    private var context: Context?,
                                    private var listener: BaseCategoryViewModel?,
                                    lifecycle: Lifecycle) : LifecycleObserver {

    /**
     * Only records the first attachment. resetEditor detaches the watcher without clearing this
     * flag, which is why toggleTextWatcher removes before adding again.
     */
    private var textWatcherAttached = false
    private var text = ""
    private var iconTag = ""
    /**
     * Nothing here assigns defaultText, so choosing a bitmap or icon resets text to the empty
     * string.
     */
    private var defaultText = ""
    private val noCustomBackground = "no_custom_background_selected"
    /**
     * The sentinel stands for no custom background; resetCustomIconTag restores it.
     */
    private var customIconTag = noCustomBackground
    private val textWatcher: TextWatcher

    init {
        binding?.bindButtons()
        lifecycle.addObserver(this)
        textWatcher = object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Each non-empty edit sends the current customIconTag again, shows the text as an
                // emoticon and clears iconTag, so typed text replaces an earlier icon or bitmap.
                // Emptying the field hides the preview but keeps the last text.
                if (s.isNotEmpty()) {
                    listener?.setCustomBackground(customIconTag)
                    imageView?.visibility = View.VISIBLE
                    imageView?.showEmoticon(s.toString())
                    text = s.toString()
                    iconTag = ""
                } else {
                    imageView?.showEmoticon("")
                    imageView?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //Stub
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Stub
            }
        }
    }

    private fun setBitmapImage(bitmap: Bitmap) {
        imageView?.showBitmap(bitmap)
        text = defaultText
        binding?.searchInput?.setText(text.toEditable())
        binding?.actionsLayout?.requestFocus()
        // The bitmap is scaled before encoding, so iconTag holds the Base64 of a scaled JPEG, not
        // the full image.
        iconTag = bitmap.scaleBitmap().encodeBitmap()
    }

    private fun AbstractActionButtonsBinding.bindButtons() {
        // Buttons map by position: second to gallery, first to camera, save to text entry, third
        // to remove, close to help.
        secondButton?.setOnClickListener {
            it.onGalleryClick()
        }
        firstButton?.setOnClickListener {
            it.onCameraClick()
        }
        saveButton?.setOnClickListener {
            it.onAddTextClick()
        }
        thirdButton?.setOnClickListener {
            it.onRemoveImageClick()
        }
        closeButton?.setOnClickListener {
            it.onHelpClick()
        }
    }

    /**
     * Gallery, camera and remove each hide the keyboard, send one request to the view model and
     * then reset the editor.
     */
    private fun View.onGalleryClick() {
        hideKeyboard()
        listener?.requestMove()
        resetEditor()
    }

    private fun View.onCameraClick() {
        hideKeyboard()
        listener?.requestCopy()
        resetEditor()
    }

    private fun View.onAddTextClick() {
        // Opens text entry: shows the actions layout, makes sure the watcher is registered exactly
        // once, clears the field and focuses it before toggling the keyboard.
        binding?.actionsLayout?.visibility = View.VISIBLE
        toggleTextWatcher()
        binding?.searchInput?.setText("".toEditable())
        binding?.searchInput?.requestFocus()
        toggleKeyboard()
    }

    private fun View.onRemoveImageClick() {
        hideKeyboard()
        listener?.requestReset()
        resetEditor()
    }

    private fun View.onHelpClick() {
        // Opens a fixed web address through ACTION_VIEW; once context has been cleared nothing
        // starts.
        context?.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://youtu.be/WLJIDpHsvKY"))
        )
    }

    fun loadImageFromUri(uri: Uri?) {
        uri?.let {
            try {
                // Below API 28 the bitmap comes from MediaStore, and from API 28 on ImageDecoder
                // decodes it. Any exception is caught and printed, and the shown image and iconTag
                // stay as they were.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    val contentResolver = context!!.contentResolver
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)

                    setBitmapImage(bitmap)
                } else {
                    val contentResolver = context!!.contentResolver

                    val source = ImageDecoder.createSource(contentResolver, uri)
                    val bitmap = ImageDecoder.decodeBitmap(source)

                    setBitmapImage(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Icons from a locked pack are refused once two categories already use that pack
    private fun applyIconSelection(icon: CustomIcon) {
        if (icon.tag.contains("ic_lollipop") && !AppPreferences.purchases.isLollipopSet) {
            // Example: a tag containing ic_lollipop, with the pack not bought and
            // lollipopFreeIconsUsed at 2, triggers requestDelete and leaves the preview and
            // iconTag untouched; at 1 the icon is shown and stored.
            if (AppPreferences.purchases.lollipopFreeIconsUsed >= 2) {
                listener?.requestDelete()
            } else {
                imageView?.showIconByName(icon.tag)
                iconTag = icon.tag
            }
        } else if (icon.tag.contains("ic_mobiliar") && !AppPreferences.purchases.isAntiHeroSet) {
            if (AppPreferences.purchases.mobiliarFreeIconsUsed >= 2) {
                listener?.requestDelete()
            } else {
                imageView?.showIconByName(icon.tag)
                iconTag = icon.tag
            }
        } else {
            // Icons from a bought pack, or from no gated pack, apply with no count check.
            imageView?.showIconByName(icon.tag)
            iconTag = icon.tag
        }
    }

    private fun resetEditor() {
        // Leaves text and iconTag as they are; clearEditor also wipes both.
        binding?.actionsLayout?.visibility = View.GONE
        binding?.searchInput?.setText("".toEditable())
        binding?.searchInput?.removeTextChangedListener(textWatcher)
    }

    fun clearEditor() {
        text = ""
        iconTag = ""
        resetEditor()
    }

    private fun Bitmap.encodeBitmap(): String {
        val stream = ByteArrayOutputStream()
        // JPEG at quality 100; the format keeps no transparency.
        this.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    private fun toggleTextWatcher() {
        if (!textWatcherAttached) {
            binding?.searchInput?.addTextChangedListener(textWatcher)
            textWatcherAttached = true
        } else {
            // Removing first keeps the same watcher from being registered twice, whether or not
            // resetEditor already detached it.
            binding?.searchInput?.removeTextChangedListener(textWatcher)
            binding?.searchInput?.addTextChangedListener(textWatcher)
        }
    }

    fun onIconSelected(customIconSelected: CustomIcon) {
        // The preview is made visible and text is reset to defaultText even when
        // applyIconSelection refuses a gated icon.
        imageView?.visibility = View.VISIBLE
        if (!customIconSelected.tag.contains("ic_lollipop") &&
            !customIconSelected.tag.contains("ic_mobiliar")) {
            imageView?.showIconByName(customIconSelected.tag)
            iconTag = customIconSelected.tag
        } else {
            applyIconSelection(customIconSelected)
        }
        text = defaultText
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        listener = null
        context = null
        imageView = null
    }

    fun getText(): String {
        return text
    }

    fun getIconTag(): String {
        return iconTag
    }

    fun getCustomIconTag(): String {
        return customIconTag
    }

    fun resetCustomIconTag() {
        customIconTag = noCustomBackground
    }

    fun setCustomIconTag(tag: String?) {
        // A null tag is ignored. A stored tag is sent to the view model now and again on each
        // later non-empty text edit.
        tag?.let {
            customIconTag = it
            listener?.setCustomBackground(it)
        }
    }

    fun bindCategory(category: Category) {
        // A null image keeps the current iconTag and visibility, but the image view still binds
        // the category.
        category.image?.let {
            iconTag = it
            imageView?.visibility = View.VISIBLE
        }
        imageView?.bindCategory(category)
    }
}
