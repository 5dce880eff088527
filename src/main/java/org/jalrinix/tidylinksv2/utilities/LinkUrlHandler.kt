/*
 * Applies the same pattern to the link URL. Taps on formLayout or errorText toggle the container.
 * The submit button collapses it, copies emailInput into errorText and sends that text to the view
 * model's setUrl. ON_DESTROY nulls binding, callback and context, after which all handlers and
 * accessors do nothing.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.AbstractLoginFormBinding
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.JEditAndAddLinkViewModel

class LinkUrlHandler(
        private var binding: AbstractLoginFormBinding?,
        private var context: Context?,
        private var callback: JEditAndAddLinkViewModel?,
        lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        initViews()
        lifecycle.addObserver(this)
    }

    private fun initViews() {
        // Here requestClose runs first, before the views change and before setUrl, so the view
        // model gets the close request ahead of the new URL.
        binding?.submitButton?.setOnClickListener {
            callback?.requestClose()
            binding?.logoImage?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_down_24dp, null) })
            binding?.container?.visibility = View.GONE
            binding?.errorText?.text = binding?.emailInput?.text.toString()
            callback?.setUrl(binding?.emailInput?.text.toString())
        }
        binding?.formLayout?.setOnClickListener { toggleExpanded() }
        binding?.errorText?.setOnClickListener { toggleExpanded() }
    }

    private fun toggleExpanded() {
        // Any visibility other than GONE collapses, and collapsing also calls requestClose.
        when (binding?.container?.visibility) {
            View.GONE -> {
                // Expand.
                binding?.container?.visibility = View.VISIBLE
                binding?.logoImage?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_up_24dp, null) })
            }
            else -> {
                // Collapse.
                callback?.requestClose()
                binding?.container?.visibility = View.GONE
                binding?.logoImage?.setImageDrawable(context?.resources?.let { resources -> ResourcesCompat.getDrawable(resources, R.drawable.ic_box_arrow_down_24dp, null) })
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        callback = null
        context = null
    }

    fun getUrl(): String {
        // Once clearViews has run this returns the text "null", because the nullable chain is
        // stringified.
        return binding?.emailInput?.text.toString()
    }

    fun setUrl(url: String) {
        // An empty URL is ignored, and the input field is never touched here.
        if (url.isNotEmpty()) {
            callback?.setUrl(url)
        }
    }

}
