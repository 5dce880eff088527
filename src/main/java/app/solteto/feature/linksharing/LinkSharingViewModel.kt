/*
 * Holds the link sharing screen's state as StateFlows. Title, note, preview, tags and loading can
 * be written only inside the class. Text fields, flags, sort, search, category and visibility
 * expose their MutableStateFlow publicly beside a read-only view. It also keeps the repositories
 * and two dispatchers that must be assigned from outside.
 */
package app.solteto.feature.linksharing

import androidx.lifecycle.ViewModel

import entity.Category
import entity.Tag

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import model.Setting

import repository.CategoryRepository
import repository.LinkRepository
import repository.PreferenceRepository
import repository.SettingsRepository
import repository.TagRepository

open class LinkSharingViewModel(
    private val linkStore: LinkRepository,
    private val settingsStore: SettingsRepository,
    private val categoryStore: CategoryRepository,
    private val preferenceStore: PreferenceRepository,
    private val tagStore: TagRepository,

) : ViewModel() {
    /**
     * These are lateinit with no default, so reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * StateFlow skips a value equal to the current one, so setting the same title twice notifies
     * collectors only once.
     */
    private val titleState = MutableStateFlow<String?>(null)
    val titleFlow: StateFlow<String?> = titleState.asStateFlow()

    private val loadingState = MutableStateFlow<Boolean>(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val tagsState = MutableStateFlow(listOf<Tag>())
    val tagsFlow: StateFlow<List<Tag>> = tagsState.asStateFlow()

    private val noteState = MutableStateFlow<String?>(null)
    val noteFlow: StateFlow<String?> = noteState.asStateFlow()

    private val previewState = MutableStateFlow(listOf<Any?>())
    val previewFlow: StateFlow<List<Any?>> = previewState.asStateFlow()

    /**
     * Starts as an empty string, whereas titleFlow starts as null.
     */
    val titleText = MutableStateFlow<String?>("")
    val titleTextFlow: StateFlow<String?> = titleText.asStateFlow()

    val noteText = MutableStateFlow<String?>("")
    val noteTextFlow: StateFlow<String?> = noteText.asStateFlow()

    val urlText = MutableStateFlow<String?>("")
    val urlTextFlow: StateFlow<String?> = urlText.asStateFlow()

    val favoriteState = MutableStateFlow(false)
    val favoriteFlow: StateFlow<Boolean> = favoriteState.asStateFlow()
    val archivedState = MutableStateFlow(false)
    val archivedFlow: StateFlow<Boolean> = archivedState.asStateFlow()
    val pinnedState = MutableStateFlow(false)
    val pinnedFlow: StateFlow<Boolean> = pinnedState.asStateFlow()
    /**
     * Starts from a Setting with id 0, so sortFlow has a value from the start.
     */
    val sortState = MutableStateFlow(Setting(id = 0))
    val sortFlow: StateFlow<Setting> = sortState.asStateFlow()
    val searchText = MutableStateFlow<String?>("")
    val searchTextFlow: StateFlow<String?> = searchText.asStateFlow()
    /**
     * Starts with this fixed Category so categoryFlow always holds one; collectors see it until
     * another is assigned.
     */
    val categoryState = MutableStateFlow(Category(categoryID = 888888L, categoryTitle = "", categoryImage = "ic_categories_24dp", sortOrder = 888888L))
    val categoryFlow: StateFlow<Category> = categoryState.asStateFlow()
    val visibleState = MutableStateFlow(true)
    val visibleFlow: StateFlow<Boolean> = visibleState.asStateFlow()

    /**
     * Clears the three repositories and resets searchText, so anyone still collecting
     * searchTextFlow receives an empty string.
     */
    override fun onCleared() {
        linkStore.clear()
        categoryStore.clear()
        tagStore.clear()
        searchText.value = ""
    }
}
