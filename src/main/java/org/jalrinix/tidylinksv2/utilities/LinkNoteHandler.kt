/*
 * Drives a collapsible note section of a link edit form. Tapping the header row or the saved-note
 * label toggles the input panel, and the dismiss button collapses it, copies the typed text into
 * the label and hands it to the view model. The handler registers itself on the given lifecycle at
 * construction and drops its binding, context and view model on ON_DESTROY, after which every call
 * through them does nothing.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.CustomLinkNoteBaseBinding
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.JEditAndAddLinkViewModel

class LinkNoteHandler(
    private var binding: CustomLinkNoteBaseBinding?,
    private var context: Context?,
    private var callbacks: JEditAndAddLinkViewModel?,
    lifecycle: Lifecycle
) : LifecycleObserver {
    init {
        bindViews()
        lifecycle.addObserver(this)
    }

    private fun bindViews() {
        // A: Make sure that the note is empty
        binding?.note = ""
        
        // 1: Expand/Collapse the note input
        binding?.layout?.setOnClickListener({ view ->
            toggleNoteVisibility()
        })

        // 2: Dismiss text note
        binding?.button?.setOnClickListener({ view ->
            // i: Close keyboard
            callbacks?.requestClose()

            // ii: Change the dropdown UI
            binding?.arrowIcon?.setImageDrawable(context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_down_24dp, null) })
            binding?.noteContainer?.visibility = View.GONE
            binding?.noteLabel?.text = "${binding?.noteInput?.text}"
            // An empty input hides the label, so an empty note leaves only the header row showing.
            binding?.noteLabel?.visibility = if(binding?.noteInput?.text.toString().isEmpty()) View.GONE else View.VISIBLE

            // 2.3: Update ViewModel
            callbacks?.setNote("${binding?.noteInput?.text}")
        })

        // 3: Expand full text note
        binding?.noteLabel?.setOnClickListener({ view ->
            toggleNoteVisibility()
        })
    }

    private fun toggleNoteVisibility() {
        // Any visibility other than GONE, including INVISIBLE, counts as expanded, so a tap in
        // that state collapses the panel.
        var isVisible = binding?.noteContainer?.visibility != View.GONE
        if (!isVisible) {
            binding?.noteContainer?.visibility = View.VISIBLE
            binding?.noteContainer?.requestFocus()
            binding?.arrowIcon?.setImageDrawable(context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_up_24dp, null) })
        } else {
            // i: Close keyboard
            callbacks?.requestClose()

            binding?.noteContainer?.visibility = View.GONE
            binding?.arrowIcon?.setImageDrawable(context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.ic_box_arrow_down_24dp, null) })
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
        callbacks = null
        context = null
    }

    /**
     * Reads the input field directly, so it reflects typing not yet passed to the view model.
     */
    fun getNote() = "${binding?.noteInput?.text}"

    fun setNote(note: String) {
        // Empty notes are not forwarded, so the view model keeps its previous note, and the input
        // field is not changed here.
        if(note.isNotEmpty()) {
            callbacks?.setNote(note)
        }
    }
}
