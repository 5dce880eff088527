/*
 * Defines a category-adding fragment whose init only assigns PreviousFragment.MORE to two local
 * values, and whose onViewCreated does nothing.
 */
package app.solteto.feature.categoryedition

import android.os.Bundle
import android.view.View
import app.solteto.core.model.PreviousFragment
import components.BaseFragment

class AddCategoryFragment : BaseFragment() {

    init {
        val previousFragment = PreviousFragment.MORE
        val colourPreviousFragment = PreviousFragment.MORE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
