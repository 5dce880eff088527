/*
 * ViewModel built from link and category sync controllers, imported under repository aliases, with
 * a private MutableLiveData that holds an Event wrapping a list.
 */
package app.solteto.core.ui.customtab

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ui.viewmodels.Event
import app.sync.CategorySyncController as CategoryRepository
import app.sync.LinkSyncController as LinkRepository

class CustomTabSettingsViewModel(
    linkRepository: LinkRepository,
    categoryRepository: CategoryRepository
) : ViewModel() {

    private val _categories = MutableLiveData<Event<List<Any>>>()

    override fun onCleared() {
    }

}
