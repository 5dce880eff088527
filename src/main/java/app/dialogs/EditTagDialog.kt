package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.binding.EditTextAlertDialogBinding
import app.model.Tag
import app.util.toEditable
import org.jalrinix.tidylinksv2.R

/**
 * Renames a tag. The field starts with the tag's name; Save gives the listener a copy of the tag
 * with the new, trimmed name (the shown list keeps its rows until the stored tags change) and
 * closes the dialog. A blank name is not saved.
 */
class EditTagDialog(
    context: Context,
    private val listener: EditTagListener,
    private val tag: Tag
) : Dialog(context) {
    private lateinit var binding: EditTextAlertDialogBinding

    fun interface EditTagListener {
        fun onTagEdited(tag: Tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = EditTextAlertDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.titleText.text = context.getString(R.string.j_edit_tag)
        binding.messageText.visibility = View.GONE
        binding.inputEditText.text = (tag.name ?: "").toEditable()
        binding.confirmButton.text = context.getString(R.string.j_save)
        binding.confirmButton.setOnClickListener { onSave() }
    }

    private fun onSave() {
        val name = binding.inputEditText.text.toString().trim()
        if (name.isEmpty()) return
        listener.onTagEdited(tag.copy(name = name))
        dismiss()
    }
}
