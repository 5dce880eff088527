/*
 * Switches a category name between a read-only label and an edit field. Tapping the label hides it
 * and shows the focused edit layout with the keyboard. The update button reverses this and reports
 * the entered text to the view model. setName fills both views and reports the name, and getName
 * reads the label. On destroy the binding and listener are nulled.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.text.Editable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.CategoryNameHandlerBinding
import app.util.toggleKeyboard
import app.util.hideKeyboard
import ui.viewmodels.BaseCategoryViewModel

internal class CategoryNameHandler(private var nameBinding: CategoryNameHandlerBinding?,
                                   context: Context?,
                                   private var listener: BaseCategoryViewModel?,
                                   lifecycle: Lifecycle) : LifecycleObserver {

    init {
        bindListeners()
        lifecycle.addObserver(this)
    }

    private fun bindListeners() {
        nameBinding?.updateButton?.setOnClickListener {
            it.onConfirmClick()
        }
        nameBinding?.nameText?.setOnClickListener {
            it.onEditClick()
        }
    }

    private fun View.onConfirmClick() {
        hideKeyboard()
        nameBinding?.editTextLayout?.visibility = View.GONE
        nameBinding?.nameText?.visibility = View.VISIBLE
        val text = nameBinding?.editText?.text
        // An empty entry leaves the label showing the previous name, yet the view model is still
        // notified with the entry.
        if (!text.isNullOrEmpty()) {
            nameBinding?.nameText?.text = text
        }
        listener?.setCategoryName(text.toString())
    }

    private fun View.onEditClick() {
        nameBinding?.editTextLayout?.let { viewToSetFocus ->
            viewToSetFocus.visibility = View.VISIBLE
            viewToSetFocus.requestFocus()
            viewToSetFocus.toggleKeyboard()
        }
        // The receiver is the tapped label, so the label itself is hidden while editing.
        visibility = View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        nameBinding = null
        listener = null
    }

    fun getName(): CharSequence? {
        // Returns null once the binding has been cleared on destroy.
        return nameBinding?.nameText?.text
    }

    fun setName(name: Editable) {
        nameBinding?.nameText?.text = name.toString()
        nameBinding?.editText?.text = name
        listener?.setCategoryName(name.toString())
    }
}
