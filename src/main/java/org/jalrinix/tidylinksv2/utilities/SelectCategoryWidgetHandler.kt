/*
 * Connects a category picker widget to the view model. The add button calls notifyLinkSaved2, and
 * setupCategories attaches an adapter and a layout manager to the list. Lifecycle observation
 * nulls the binding and callback on ON_DESTROY, so later clicks or setupCategories calls do
 * nothing.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.ui.CategoryAdapter2
import app.binding.SelectCategoryWidgetBinding
import ui.viewmodels.AddLinkFromOutsideViewModel

class SelectCategoryWidgetHandler(
        private var binding: SelectCategoryWidgetBinding?,
        context: Context?,
        private var callback: AddLinkFromOutsideViewModel?,
        lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        setupListeners()
        lifecycle.addObserver(this)
    }

    private fun setupListeners() {
        binding?.addButton?.setOnClickListener {
            callback?.notifyLinkSaved2()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        callback = null
    }

    fun setupCategories(categoriesAdapter: CategoryAdapter2, manager: LinearLayoutManager) {
        // Both are set only when the list view exists; otherwise the call is silently skipped.
        binding?.list?.let {
            it.layoutManager = manager
            it.adapter = categoriesAdapter
        }
    }

}
