/*
 * Keeps the category layout binding only until the lifecycle's ON_DESTROY event, which reaches
 * clearViews through the annotation-based observer registered in init.
 */
package app.solteto.core.ui.linkedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import databinding.CategoryLayoutBinding

class SelectCategoryWidgetHandler(
    private var binding: CategoryLayoutBinding?,
    lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        // Add a class as observer for lifecycle events
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews(){
        binding = null
    }

}
