/*
 * Holds the state of a category editing screen as LiveData fields and one-shot events, and sends
 * writes to the link and category sync controllers on the IO scope. fetchCategories first
 * publishes a loading state. It then collects the observed category flow on the main scope into a
 * Resource, and may select the full list afterwards. insertCategory saves a category, reloads it
 * by its new id and publishes it as the selected category. Text colors come from the selected
 * background color and the inverted flag, so setTextInverted has to run before setSelectedColor
 * for the flag to apply.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Category
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.util.containsPlace
import app.util.getCategoryBackground
import app.util.getCategoryNameColor
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jalrinix.tidylinksv2.model.BackgroundColor
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jalrinix.tidylinksv2.utilities.Resource

class BaseCategoryViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController
) : BaseViewModel(mainDispatcher,ioDispatcher,linksRepository,categoriesRepository) {

    /**
     * Launches on ioScope and returns the Job; the parent's name, id and private flag go straight
     * to insertCategory.
     */
    fun updateSubcategories(parentName: String, parentId: Long, `private`: String) =
        ioScope.launch {
                categoriesRepository.insertCategory(parentName, parentId, `private`)

        }

    /**
     * Also returns the launched Job; the parent's name, icon and id go straight to
     * insertCategoryLink.
     */
    fun updateChildrenLinks(parentName: String, parentIcon: String, pid: Long) = ioScope.launch {
            linksRepository.insertCategoryLink(parentName, parentIcon, pid)
    }

    /**
     * Starts false, so the two default text colors further down are built with it unset. It is
     * read only when colors are computed, so changing it does not recolor anything until the next
     * setSelectedColor call.
     */
    private var textInverted = false
    fun setCustomBackground(customBackgroundSelected: String) {
        _customBackground.value = customBackgroundSelected
    }

    fun setCategoryName(name: String) {
        _categoryName.value = name
    }

    /**
     * The try block wraps building the flow and launching its collection on mainScope. Each list
     * the flow emits replaces the loading state with a success Resource. The finally step runs as
     * soon as launchIn returns, before any list arrives.
     */
    fun fetchCategories() {
        _categories.value = Resource.loading()
        try {
            categoriesRepository
                .observeCategories()
                .onEach {
                    _categories.value = Resource.success(it)
                }
                .launchIn(mainScope)
        } catch (error: Exception) {
            _categories.value = Resource.error(error)
        } finally {
            refreshCategoriesIfNeeded()
        }
    }

    val selectedColor: LiveData<BackgroundColor>
        get() = _selectedColor
    val customBackground: LiveData<String>
        get() = _customBackground
    val categories: LiveData<Resource<List<Category>>>
        get() = _categories

    /**
     * Cancels job, then asks the links controller to refresh and the categories controller to
     * clear its selection.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        linksRepository.refreshLinks()
        categoriesRepository.clearSelection()
    }
    private val _resetEvent = MutableLiveData<Event<Unit>>()
    private val _deleteEvent = MutableLiveData<Event<Unit>>()
    private val _moveEvent = MutableLiveData<Event<Unit>>()
    private val _copyEvent = MutableLiveData<Event<Unit>>()
    val deleteEvent: LiveData<Event<Unit>>
        get() = _deleteEvent
    val moveEvent: LiveData<Event<Unit>>
        get() = _moveEvent
    val copyEvent: LiveData<Event<Unit>>
        get() = _copyEvent
    private val _subcategoriesVisible = MutableLiveData<Boolean>()
    val subcategoriesVisible: LiveData<Boolean>
        get() = _subcategoriesVisible
    private val _saving = MutableLiveData<Boolean>()
    val saving: LiveData<Boolean>
        get() = _saving
    private val _selectedColor = MutableLiveData<BackgroundColor>()
    private val _customBackground = MutableLiveData<String>()
    private val _categoryName = MutableLiveData<String>()
    val categoryName: LiveData<String>
        get() = _categoryName
    val resetEvent: LiveData<Event<Unit>>
        get() = _resetEvent
    private val _drawerOpen = MutableLiveData<Boolean>()
    val drawerOpen: LiveData<Boolean>
        get() = _drawerOpen
    private val _selectedCategory = MutableLiveData<Category>()
    val selectedCategory: LiveData<Category>
        get() = _selectedCategory

    /**
     * Runs two IO steps in order: saveCategory returns the new id, and that id is used to load the
     * category back. If either step throws, the coroutine returns and selectedCategory keeps its
     * old value.
     */
    fun insertCategory(category: Category) = mainScope.launch {
                val createdCategoryId = try {ioScope.async { categoriesRepository.saveCategory(category) }.await()}
                catch (e:Exception){return@launch}
                val createdCategory = try { ioScope.async { categoriesRepository.getCategory(createdCategoryId) }.await()}
                catch (e:Exception){return@launch}

                try {
                    _selectedCategory.value = createdCategory
            } catch (no:Exception){}

    }

    fun setSaving(value: Boolean) {
        _saving.value = value
    }

    fun toggleDrawer() {
        // Both lines read _drawerOpen before it is flipped, so subcategoriesVisible ends equal to
        // the new drawer state. For example, open true leaves both false. If the drawer state was
        // never set, both become null.
        _subcategoriesVisible.value = _drawerOpen.value?.not()
        _drawerOpen.value = _drawerOpen.value?.not()
    }

    fun setSelectedColor(color: BackgroundColor) {
        _selectedColor.value = color
        // Both text colors use the new background and the current textInverted value.
        _primaryTextColor.value = getCategoryBackground(color, textInverted)
        _secondaryTextColor.value = getCategoryNameColor(color, textInverted)
    }

    fun requestReset() {
        // A new Event is set on each request, so every call gives observers a fresh value.
        _resetEvent.value = Event(Unit)
    }
    // Default color
    private val _primaryTextColor = MutableLiveData<Int>().apply {
        value = getCategoryBackground(BackgroundColor.BLACK, textInverted)
    }

    // Default color
    private val _secondaryTextColor = MutableLiveData<Int>().apply {
        value = getCategoryNameColor(BackgroundColor.BLACK, textInverted)
    }

    fun setDrawerOpen(value: Boolean) {
        _drawerOpen.value = value
    }
    fun setTextInverted(value:Boolean){
        textInverted = value
    }

    fun requestCopy() {
        _copyEvent.value = Event(Unit)
    }

    fun requestMove() {
        _moveEvent.value = Event(Unit)
    }
    fun requestDelete() {
        _deleteEvent.value = Event(Unit)
    }

    private val _categories = MutableLiveData<Resource<List<app.model.Category>>>()

    private fun refreshCategoriesIfNeeded() {
        // Selects the full list only for a logged-in user whose navigation places do not already
        // contain the full category list target.
        if (isUserLoggedIn() && !containsPlace(NavigationTarget.CATEGORIES_FULL_LIST.value)) {
            categoriesRepository.selectFullList()
        }
    }
}
