/*
 * Title-less confirmation dialog showing a title, body and primary button, with an optional cancel
 * button and animation whose visibility the caller passes as View constants. The primary button
 * reports the fixed action string to the listener and closes the dialog; the cancel button only
 * closes it.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.binding.BaseDialogBinding

class ConfirmDialog(
    context: Context,
    private val listener: ConfirmListener,
    private val title: String,
    private val body: String,
    private val primaryBtnText: String,
    private val action: String = "",
    private val secondaryButtonVisibility: Int = View.GONE,
    private val animationVisibility: Int = View.GONE
) :
    AlertDialog(context) {
    /**
     * Assigned in onCreate; the bind helpers depend on it and run only after inflation.
     */
    private lateinit var binding: BaseDialogBinding
    fun interface ConfirmListener {
        fun onConfirm(value: String)
    }

    private fun bindPrimaryButton() {
        binding.primaryButton.text = primaryBtnText
        binding.primaryButton.setOnClickListener(::onPrimaryClick)
    }

    /**
     * With the default action the listener receives an empty string, so callers that need to
     * distinguish several confirmations must pass their own action.
     */
    private fun onPrimaryClick(view: View) {
        listener.onConfirm(action)
        dismiss()
    }

    private fun bindSecondaryButton() {
        // The default GONE hides the cancel button, though its click listener is still attached.
        binding.cancelButton.visibility = secondaryButtonVisibility
        binding.cancelButton.setOnClickListener(::onSecondaryClick)
    }

    private fun onSecondaryClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)
        binding = BaseDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.titleView.text = title
        binding.bodyView.text = body
        binding.animationView.visibility = animationVisibility
        bindPrimaryButton()
        bindSecondaryButton()
    }
}
