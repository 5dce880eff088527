/*
 * Drives a collapsible category picker row. The constructor gives the view model the no-category
 * label, shows the down arrow, wires three click targets and registers for lifecycle events.
 * Tapping the row toggles the list container between GONE and VISIBLE and swaps the arrow to
 * match. Tapping the label replays a row click, so both use one toggle path. On destroy the
 * binding, listener and context are nulled, and from then on every call is a no-op through the
 * safe calls.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.ui.ChooseCategoryAdapter
import app.binding.ListRowBinding
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.JEditAndAddLinkViewModel

internal class CategoriesListHandler(private var categoriesBinding: ListRowBinding?,
                                     private var context: Context?,
                                     private var listener: JEditAndAddLinkViewModel?,
                                     lifecycle: Lifecycle) : LifecycleObserver {

    init {
        bindViews()
        lifecycle.addObserver(this)
    }

    private fun bindViews() {
        // This default name is sent on construction, and setTitle can later replace it only with a
        // non-empty name.
        context?.getString(R.string.j_no_category)?.let {
            listener?.setCategoryName(it)
        }
        categoriesBinding?.image?.setImageDrawable(
            context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_down_24dp, null) })
        categoriesBinding?.layout?.setOnClickListener {
            it.toggleCategories()
        }
        categoriesBinding?.icon?.createCategoryChip?.setOnClickListener {
            it.onCheckClick()
        }
        categoriesBinding?.label?.setOnClickListener {
            it.onHeaderClick()
        }
    }

    private fun View.toggleCategories() {
        // Any state other than GONE counts as open, so an INVISIBLE container is collapsed to GONE
        // here.
        if (categoriesBinding?.icon?.rootLayout?.visibility == View.GONE) {
            categoriesBinding?.icon?.rootLayout?.visibility = View.VISIBLE
            categoriesBinding?.image?.setImageDrawable(context?.resources?.let {
                ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_up_24dp, null) })
        } else {
            categoriesBinding?.icon?.rootLayout?.visibility = View.GONE
            categoriesBinding?.image?.setImageDrawable(context?.resources?.let {
                ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_down_24dp, null) })
        }
    }

    private fun View.onCheckClick() {
        listener?.requestDismiss()
    }

    private fun View.onHeaderClick() {
        // performClick runs the layout's own listener, so the header goes through toggleCategories
        // with the layout as receiver.
        categoriesBinding?.layout?.performClick()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        categoriesBinding = null
        listener = null
        context = null
    }

    fun collapseList() {
        // Only a fully VISIBLE container is collapsed; GONE or INVISIBLE leaves the list and arrow
        // as they are.
        if (categoriesBinding?.icon?.rootLayout?.visibility == View.VISIBLE) {
            categoriesBinding?.icon?.rootLayout?.visibility = View.GONE
            categoriesBinding?.image?.setImageDrawable(context?.resources?.let {
                ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_down_24dp, null) })
        }
    }

    fun setupRecycler(
        categoriesAdapter: ChooseCategoryAdapter,
        manager: LinearLayoutManager
    ) {
        // With the binding cleared or no list view present, neither the manager nor the adapter is
        // attached.
        categoriesBinding?.icon?.categoriesList?.let {
            it.layoutManager = manager
            it.adapter = categoriesAdapter
        }
    }

    fun setTitle(name: String) {
        // An empty name is ignored, so the view model keeps whatever name it was last given, at
        // first the no-category label.
        if (name.isNotEmpty()) {
            listener?.setCategoryName(name)
        }
    }
}
