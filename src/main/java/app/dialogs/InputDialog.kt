/*
 * Full-width, title-less dialog that collects text and hands it to the listener only when
 * isValidEmail accepts it; otherwise the field shows the configured error. The dialog stays open
 * after a valid submit, so the caller reports the outcome through showError or setMessage, which
 * work only after onCreate has inflated the binding.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.binding.EditTextAlertDialogBinding
import app.util.isValidEmail

class InputDialog(
    context: Context,
    private val title: String,
    private val body: String,
    private val editExtHint: String,
    private val editTextError: String,
    private val primaryBtnText: String,
    private val listener: InputListener
) : Dialog(context) {
    private lateinit var binding: EditTextAlertDialogBinding
    fun interface InputListener {
        fun onInput(value: String)
    }

    private fun bindButton() {
        binding.confirmButton.text = primaryBtnText
        binding.confirmButton.setOnClickListener(::onSubmit)
    }

    /**
     * Each submit resets the message color to dark gray, undoing the red from a previous showError
     * while leaving its text in place.
     */
    private fun onSubmit(view: View) {
        binding.messageText.setTextColor(Color.DKGRAY)
        // A null editable skips both the listener and the error, so nothing happens.
        binding.inputEditText.text?.let {
            if (it.toString().isValidEmail()) {
                listener.onInput(it.toString())
            } else {
                binding.inputEditText.error = editTextError
            }
        }
    }

    /**
     * Replaces the message text and turns it red until the next submit resets the color.
     */
    fun showError(error: String) {
        binding.messageText.text = error
        binding.messageText.setTextColor(Color.RED)
    }

    fun setMessage(text: String) {
        binding.messageText.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = EditTextAlertDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(
            binding.root
        )
        // Applied after setContentView so the dialog spans the screen width and wraps its height.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.titleText.text = title
        binding.messageText.text = body
        binding.inputEditText.hint = editExtHint
        bindButton()
    }

}
