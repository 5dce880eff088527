/*
 * Keeps the chosen colour as a string, starting from CategoryColour.BLACK's value, and observes
 * the given lifecycle so that its view model reference is dropped on destroy.
 */
package app.solteto.feature.categoryedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import enums.CategoryColour

class CategoryColoursHandler(var viewModel: CategoryEditionViewModel?, lifecycle: Lifecycle) : LifecycleObserver {

    var colour: String = CategoryColour.BLACK.value

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        viewModel = null
    }
}
