/*
 * Makes both the name field's end icon and a click on its text clear the view model's nameText,
 * and observes the lifecycle so that both references are dropped on destroy.
 */
package app.solteto.feature.categoryedition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bindings.CategoryNameBinding

class CategoryNameHandler(
    private var nameInput: CategoryNameBinding?,
    private var viewModel: CategoryEditionViewModel?,
    lifecycle: Lifecycle
) : LifecycleObserver {

    init {
        nameInput?.apply {

            categoryNameMiddle?.setEndIconOnClickListener {
                viewModel?.nameText?.value = ""
            }

            categoryNameText?.setOnClickListener {
                viewModel?.nameText?.value = ""
            }

        }
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        nameInput = null
        viewModel = null
    }
}
