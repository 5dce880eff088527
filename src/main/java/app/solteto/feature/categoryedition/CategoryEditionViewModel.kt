/*
 * Holds the state of the category edit screen as LiveData: one-shot events, busy flags, the form
 * inputs, the loaded category and categories, and the text and background colours drawn from the
 * selected colour. The colours are set to BLACK at construction and recomputed together in
 * setColour. Two coroutine scopes share one job, which onCleared cancels before it closes both
 * repositories.
 */
package app.solteto.feature.categoryedition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.ContextProvider
import common.Event
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import repository.CategoryRepository
import repository.LinkRepository
import entity.Category
import enums.CategoryColour
import utils.CommonUtils

class CategoryEditionViewModel(
    val linkRepository: LinkRepository,
    val categoryRepository: CategoryRepository
) : ViewModel() {
    val errorEvent = MutableLiveData<Event<Unit>>()
    val successEvent = MutableLiveData<Event<Unit>>()
    val navigationEvent = MutableLiveData<Event<Unit>>()
    val deleteEvent = MutableLiveData<Event<Unit>>()
    val isSaving = MutableLiveData<Boolean>()
    val isLoadingImage = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData<Boolean>()


    val selectedColour = MutableLiveData<CategoryColour>()
    val nameText = MutableLiveData<String>()
    val emoticonText = MutableLiveData<String>()

    val category = MutableLiveData<Category?>()

    val categoriesResult = MutableLiveData<Resource<List<Category>>>()


    val textColour = MutableLiveData<Int>()
    /**
     * Passed as isColourActive to both CommonUtils colour helpers, in init and in setColour.
     */
    var isSelectedColourBlack = false
    val backgroundColour = MutableLiveData<Int>()

    val finishEvent = MutableLiveData<Event<Boolean>>()

    val toastEvent = MutableLiveData<Event<Unit>>()

    //Viewmodel and coroutines stuff
    private val viewModelJob = SupervisorJob()
    val mainScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * Runs on Dispatchers.IO despite its name.
     */
    val defaultScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    /**
     * Seeds both colours for BLACK so observers get a value before any setColour call, while
     * selectedColour stays unset until then.
     */
    init {
        textColour.value =
            CommonUtils.getTextColour(
                CategoryColour.BLACK,
                isColourActive = isSelectedColourBlack,
                isImageButton = false,
                context = ContextProvider.getContext()
            )
        backgroundColour.value = CommonUtils.getBackgroundColour(
            CategoryColour.BLACK,
            isColourActive = isSelectedColourBlack,
            context = ContextProvider.getContext()
        )
    }

    public override fun onCleared() {
        super.onCleared()
        // Cancelling first stops running coroutines before the repositories they may use are
        // closed.
        viewModelJob.cancel()
        linkRepository.close()
        categoryRepository.close()
    }

    /**
     * Updates the selected colour and both derived colours in one call, so they cannot drift
     * apart.
     */
    fun setColour(colour: CategoryColour) {
        selectedColour.value = colour
        textColour.value =
            CommonUtils.getTextColour(colour, isSelectedColourBlack, isImageButton = false, context = ContextProvider.getContext())
        backgroundColour.value = CommonUtils.getBackgroundColour(colour, isSelectedColourBlack, context = ContextProvider.getContext())
    }
}
