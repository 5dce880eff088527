/*
 * Holds the note field's binding until the lifecycle is destroyed and reads the note's text from
 * it. Its init flushes pending bindings and sets the end icon listener before it registers for
 * lifecycle events.
 */
package app.solteto.core.ui.linkedition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import databinding.LinkEditBinding
import listeners.ClearIconClickListener

class NoteWidgetHandler(
    private var binding: LinkEditBinding?,
    lifecycle: Lifecycle
): DefaultLifecycleObserver {

    init {
        binding?.executePendingBindings()
        binding?.noteInputLayout?.setEndIconOnClickListener(ClearIconClickListener())
        lifecycle.addObserver(this)
    }

    fun getNoteText() = binding?.noteEditText?.text.toString()

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }
}
