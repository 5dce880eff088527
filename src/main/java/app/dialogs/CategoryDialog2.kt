/*
 * Shows an existing category in the shared saving-link layout, hiding the saving section and
 * revealing the duplicate section. bindCategory and getContentVisibility both read the lateinit
 * binding, so they only work after onCreate has run, for example after show().
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.binding.SavingLinkDialogBaseBinding
import app.model.Category

class CategoryDialog2(context: Context) : AlertDialog(context) {

    private lateinit var binding: SavingLinkDialogBaseBinding


    /**
     * Returns null when the inflated layout has no duplicate section, because the binding exposes
     * that view as nullable.
     */
    fun getContentVisibility(): Int? {
        return binding.duplicateLayout?.visibility
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = SavingLinkDialogBaseBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }


    /** Shows existing category info */
    fun bindCategory(category: Category, dialogTitle: String) {
        binding.savingLayout?.visibility = View.GONE
        binding.title?.text = dialogTitle

        binding.duplicateParentName?.text = category.name
        binding.duplicateImage.bindCategory(category)
        binding.duplicateLayout?.visibility = View.VISIBLE
    }

}
