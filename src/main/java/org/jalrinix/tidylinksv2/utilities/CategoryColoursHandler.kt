/*
 * Holds the chosen category colour as a string value, starting from black. setColour converts the
 * input through colorFromValue, stores the result's value and pushes the colour to the view model.
 * applyColour only stores it, with no callback. Null input leaves the colour unchanged in both.
 */
package org.jalrinix.tidylinksv2.utilities

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.ActionButtonsBinding
import app.util.colorFromValue
import org.jalrinix.tidylinksv2.model.BackgroundColor
import ui.viewmodels.BaseCategoryViewModel

internal class CategoryColoursHandler(
    actionButtons: ActionButtonsBinding?,
    context: Context?,
    private var colourListener: BaseCategoryViewModel?,
    lifecycle: Lifecycle) : LifecycleObserver {

    private var currentColour = BackgroundColor.BLACK.value

    init {
        lifecycle.addObserver(this)
    }

    fun getColour(): String {
        return currentColour
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearViews() {
        // Only the listener is held; the binding and context given to the constructor are never
        // stored.
        colourListener = null
    }

    fun setColour(s: String?) {
        s?.let {
            val backgroundColour = colorFromValue(it)
            currentColour = backgroundColour.value
            colourListener?.setSelectedColor(backgroundColour)
        }
    }

    fun applyColour(s: String?) {
        s?.let {
            currentColour = colorFromValue(it).value
        }
    }
}
