/*
 * Shows an update prompt whose mode is fixed at construction by the obligatory flag: a dismissable
 * offer or a forced update. onCreate inflates the binding, wires both buttons, then sets the
 * message and the Later button for the chosen mode. Tapping Update calls the listener's onUpdate
 * and then dismisses, while Later only dismisses.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.binding.UpdateAppDialogBinding
import org.jalrinix.tidylinksv2.R

class AppUpdateDialog(
    context: Context,
    private val obligatory: Boolean,
    private val listener: AppUpdateListener
) : AlertDialog(context) {

    private lateinit var binding: UpdateAppDialogBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature is requested before super.onCreate because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = UpdateAppDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        setupUpdateButton()
        setupLaterButton()

        // In obligatory mode the Later button is removed and back-press cancelling is turned off,
        // which leaves Update as the only button.
        if (obligatory) {
            binding.laterButton.visibility = View.GONE
            setCancelable(false)
            binding.message.text =
                context.getString(R.string.update_app_obligatory)
        }
        else
            binding.message.text =
                context.getString(R.string.there_is_new_app_version)
    }


    private fun setupUpdateButton() {
        binding.updateButton.text = context.getString(R.string.j_update)
        binding.updateButton.setOnClickListener { onUpdateClicked(it) }
    }


    private fun onUpdateClicked(v: View) {
        // The listener runs before dismiss, while the dialog is still showing.
        listener.onUpdate()
        dismiss()
    }


    private fun setupLaterButton() {
        binding.laterButton.text = context.getString(R.string.later)
        binding.laterButton.setOnClickListener { onLaterClicked(it) }
    }


    private fun onLaterClicked(v: View) {
        dismiss()
    }


    interface AppUpdateListener { fun onUpdate() }

}
