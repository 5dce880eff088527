/*
 * Wraps a note input. Init clears the bound title, the login button hides the keyboard, and
 * getNote and setNote read and replace the input text. The handler observes the lifecycle, so
 * ON_DESTROY releases the binding; after that setNote does nothing and getNote returns "null".
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.AccountLoginLayoutBinding
import app.util.hideKeyboard
import app.util.toEditable
import ui.viewmodels.AddLinkFromOutsideViewModel

class NoteWidgetHandler(
        private var binding: AccountLoginLayoutBinding?,
        context: Context?,
        adapter: AddLinkFromOutsideViewModel?,
        lifecycle: Lifecycle
): LifecycleObserver {

    init {
        binding?.title = ""
        setupViews()
        lifecycle.addObserver(this)
    }

    private fun setupViews() {
        binding?.loginButton?.setOnClickListener {
            it.hideKeyboard()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        binding = null
    }

    fun getNote(): String {
        return binding?.input?.text.toString()
    }

    fun setNote(note: String) {
        binding?.input?.text = note.toEditable()
    }

}
