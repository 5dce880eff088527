/*
 * Previews a link taken from the clipboard. The URL is always shown, while the image and title
 * appear only when the fetched data supplies them. onCreate sets the layout, then wires the save
 * button, binds the content and wires the close button. All three steps look views up by id, so
 * setContentView has to come first. The image loads through a Fresco controller whose failure
 * listener hides the image view again, and saving passes the URL to the listener before closing.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.model.FetchedLinkData
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import org.jalrinix.tidylinksv2.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** Shows data fetched from link found in clipboard */
class ClipboardDialog(
    context: Context,
    private val data: FetchedLinkData,
    private val listener: ClipboardListener
) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature is requested before setContentView because features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.j_dialog_clipboard_data)

        setupSaveButton()
        bindContent()
        setupCloseButton()
    }


    private fun bindContent() {
        findViewById<TextView>(ViewIds.clipboardUrl).text = data.url

        val title = data.title
        val image = data.image

        // An empty image string leaves the image view in its layout state. Otherwise the view is
        // made visible before loading finishes, and LoadFailureListener hides it again if the
        // fetch fails.
        if (image.isNotEmpty()) {
            val uri = Uri.parse(image)
            // FULL_FETCH lets the request go to the network when the image is not cached.
            // Progressive rendering shows partial images as they arrive, and local thumbnail
            // previews are turned off.
            val request = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(ImageDecodeOptions.newBuilder().build()).setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setLocalThumbnailPreviewsEnabled(false).build()
            val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                as PipelineDraweeControllerBuilder

            findViewById<SimpleDraweeView>(ViewIds.clipboardImage)
                .setController(controller.setControllerListener(LoadFailureListener()).build())
            findViewById<SimpleDraweeView>(ViewIds.clipboardImage).visibility = View.VISIBLE
        }

        // A title equal to the literal "error" stays hidden, the same as an empty title.
        if (title.isNotEmpty() && title != "error") {
            findViewById<TextView>(ViewIds.clipboardTitle).text = title
            findViewById<TextView>(ViewIds.clipboardTitle).visibility = View.VISIBLE
        }

    }


    private fun setupSaveButton() {
        findViewById<MaterialButton>(ViewIds.saveInButton).text = context.getString(R.string.j_save_in)
        findViewById<MaterialButton>(ViewIds.saveInButton).setOnClickListener { onSaveClicked(it) }
    }


    private fun onSaveClicked(v: View) {
        // The URL is handed to the listener before the dialog is dismissed.
        listener.onSaveUrl(data.url)
        dismiss()
    }


    private fun setupCloseButton() {
        findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it) }
    }


    private fun onCloseClicked(v: View) {
        dismiss()
    }


    /** Listener for the user saving the fetched link's URL. */
    interface ClipboardListener {
        /** Called with the [url] the user chose to save. */
        fun onSaveUrl(url: String)
    }


    /** Hides the preview image if loading it fails. */
    private inner class LoadFailureListener : BaseControllerListener<ImageInfo>() {

        override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            // As an inner class, the listener can call the dialog's findViewById to reach the same
            // image view it was attached to.
            findViewById<SimpleDraweeView>(ViewIds.clipboardImage).visibility = View.GONE
        }

    }

}
