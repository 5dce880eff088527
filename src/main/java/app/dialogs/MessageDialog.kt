/*
 * onCreate inflates the message binding, fills the title and body, and shows the icon only when an
 * icon resource is given. The single button closes the dialog without reporting anything back to
 * the caller.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.binding.MessageBinding
import androidx.core.content.res.ResourcesCompat

/** Generic single-button message dialog (title, body, optional icon, dismiss button). */
class MessageDialog(
    context: Context,
    private val title: String,
    private val body: String,
    private val iconRes: Int? = null,
    private val primaryBtnText: String
) : AlertDialog(context) {

    private lateinit var binding: MessageBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature is requested before super.onCreate, since window features must precede
        // any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = MessageBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.title.text = title
        binding.body.text = body
        // With iconRes null, the icon view keeps its layout visibility. ResourcesCompat loads the
        // drawable without a theme.
        iconRes?.let {
            binding.icon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, it, null))
            binding.icon.visibility = View.VISIBLE
        }

        setupButton()
    }


    private fun setupButton() {
        binding.button.text = primaryBtnText
        binding.button.setOnClickListener { dismiss() }
    }

}
