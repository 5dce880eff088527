/*
 * Title-less AlertDialog that inflates the link-saved layout and fills its parent-name label and
 * image from the category it was built with. Binding happens in onCreate, after inflation.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import app.binding.AbstractLinkSavedDialogBinding
import app.model.Category

class CategoryDialog(context: Context, private val parentCategory: Category) :
    AlertDialog(context) {
    /**
     * Set only in onCreate, so bindCategory or any access before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AbstractLinkSavedDialogBinding

    private fun bindCategory() {
        binding.parentName.text = parentCategory.name
        binding.categoryImage.bindCategory(parentCategory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = AbstractLinkSavedDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        bindCategory()

    }
}
