package app.solteto.core.ui.customtab

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import h6.Event
import r6.CategoryRepository
import r6.LinkRepository

/**
 * The repositories are plain parameters, usable only during initialization.
 */
class CustomTabSettingsViewModel(
    linkRepository: LinkRepository,
    categoryRepository: CategoryRepository
) : ViewModel() {

    private val _categories = MutableLiveData<Event<List<Any>>>()

    override fun onCleared() {
    }

}
