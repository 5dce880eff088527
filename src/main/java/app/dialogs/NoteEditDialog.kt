package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.binding.DialogNoteBinding
import org.jalrinix.tidylinksv2.R.id as ViewIds
import app.model.Link2
import app.util.hideKeyboard
import app.util.toEditable
import com.google.android.material.textfield.TextInputEditText
import org.jalrinix.tidylinksv2.R

/**
 * Dialog for reading and editing a link's note. One button toggles between "Edit" (view mode)
 * and "Save" (edit mode), and "Dismiss" closes without saving. Saving invokes
 * [NoteSaveListener.onNoteSaved] with the edited [link] and [index].
 */
class NoteEditDialog(
    context: Context,
    private var link: Link2,
    val index: Int,
    private val listener: NoteSaveListener
) : Dialog(context) {

    /**
     * Flipped on entering edit mode and on save; the confirm button's click branches on it to
     * either save or switch to edit mode.
     */
    private var editing = false
    private lateinit var binding: DialogNoteBinding
    private var noteText: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = DialogNoteBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.noteText.text = link.note?.toEditable()
        // Must run before enterEditMode below, which relabels the button to "Save"; the other
        // order would leave "Edit" showing in edit mode.
        setupEditButton()
        setupDismissButton()

        // Without a note yet, the dialog opens directly in edit mode
        noteText = link.note ?: ""
        // Catches both a null note and an empty one.
        if (noteText.isEmpty())
            enterEditMode(noteText)

        setContentView(binding.root)
    }


    private fun enterEditMode(text: String) {
        binding.compoundButtons.confirmButton.text = context.getString(R.string.j_save)
        binding.noteText.visibility = View.GONE
        binding.jDialogNoteTextInput.setText(text.toEditable())
        binding.jDialogNoteTextInput.requestFocus()
        binding.textInputLayout.visibility = View.VISIBLE
        // Toggled rather than set, so this must only be called while in view mode.
        editing = !editing
    }


    private fun setupEditButton() {
        binding.compoundButtons.confirmButton.text = context.getString(R.string.j_edit)
        binding.compoundButtons.confirmButton.setOnClickListener {
            if (editing) {
                val edit = findViewById<TextInputEditText>(ViewIds.j_dialog_note_text_input)
                // The link is changed in place before the listener receives it.
                link.note = edit.text.toString()
                listener.onNoteSaved(link, index)
                binding.jDialogNoteTextInput?.hideKeyboard()
                // Reset before dismissing so the flag matches view mode.
                editing = !editing
                dismiss()
            } else {
                enterEditMode(link.note ?: "")
            }
        }
    }


    private fun setupDismissButton() {
        binding.compoundButtons.dismissButton.text = context.getString(R.string.j_dismiss)
        binding.compoundButtons.dismissButton.setOnClickListener {
            binding.jDialogNoteTextInput.hideKeyboard()
            dismiss()
        }
    }


    /** Callback for persisting an edited note. */
    interface NoteSaveListener {
        /** Called after the user saves the edited note. */
        fun onNoteSaved(link: Link2, i: Int)
    }

}
