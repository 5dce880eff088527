/*
 * Drives a collapsible title editor. It fills both the label and the input with a prompt string,
 * and taps on the header or the label toggle the input panel. Saving copies the input into the
 * label, collapses the panel and pushes the text to the view model. Because init registers the
 * handler as a lifecycle observer, ON_DESTROY drops the binding, view model and context, and every
 * later call through the nullable chains does nothing.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.TagEditBinding
import org.jalrinix.tidylinksv2.R
import app.util.toEditable
import ui.viewmodels.JEditAndAddLinkViewModel

class LinkTitleHandler(
        private var binding: TagEditBinding?,
        private var context: Context?,
        private var callback: JEditAndAddLinkViewModel?,
        lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        initViews()
        lifecycle.addObserver(this)
    }

    private fun initViews() {
        binding?.titleText?.text = context?.getString(R.string.j_give_me_a_title)
        binding?.input?.text = context?.getString(R.string.j_give_me_a_title)?.toEditable()
        // Saving always ends collapsed with the down arrow, the same state the collapse branch of
        // toggleExpanded leaves, and setTitle reaches the view model before requestClose does.
        binding?.saveButton?.setOnClickListener {
            binding?.titleText?.text = binding?.input?.text
            binding?.arrowIcon?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_down_24dp, null) })
            binding?.expandableLayout?.visibility = View.GONE
            callback?.setTitle(binding?.input?.text.toString())
            callback?.requestClose()
        }
        binding?.titleContainer?.setOnClickListener { toggleExpanded()}
        binding?.titleText?.setOnClickListener { toggleExpanded() }
    }

    private fun toggleExpanded() {
        // Only GONE counts as collapsed; VISIBLE, INVISIBLE, or null after clearViews all take the
        // collapse branch.
        when (binding?.expandableLayout?.visibility) {
            View.GONE -> {
                // Expand.
                binding?.expandableLayout?.visibility = View.VISIBLE
                binding?.arrowIcon?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_up_24dp, null) })
            }
            else -> {
                // Collapse.
                binding?.expandableLayout?.visibility = View.GONE
                binding?.arrowIcon?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_down_24dp, null) })
                callback?.requestClose()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        callback = null
        context = null
    }

    fun getTitle(): String {
        // After clearViews the chain yields null, and toString then gives the text "null", not an
        // empty string.
        return binding?.input?.text.toString()
    }

    fun setTitle(title: String) {
        // Empty titles are dropped, and this updates only the view model, not the label or the
        // input.
        if (title.isNotEmpty()) {
            callback?.setTitle(title)
        }
    }

}
