package ui.viewmodels

open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        // The flag is set here, so every later call returns null.
        hasBeenHandled = true
        content
    }
}
