/*
 * Keeps the screen state of a link-adding form as LiveData and loads, refreshes and deletes tags
 * through the tag repository. fetchTags marks tags as loading, then collects the repository's tag
 * flow on the main scope. Each emission is published as success and a flow failure as error. The
 * main and IO scopes share one SupervisorJob, so onCleared stops both at once before it clears all
 * three repositories.
 */
package app.solteto.core.ui.linkedition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.isPremium
import config.FeatureKey
import features.Features
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.Category
import model.Tag
import repository.CategoryRepository
import repository.LinkRepository
import repository.TagRepository
import settings.Setting
import util.Event
import util.Resource
import util.Status

class AddLinkFromOutsideViewModel(
    private val cleanupUseCase: LinkRepository,
    private val tagUseCase: CategoryRepository,
    val tagRepository: TagRepository
): ViewModel() {
    fun setBusy(isBusy: Boolean) {
        isCreatingTag.value = isBusy
    }
    val linksResult = MutableLiveData<Resource<List<Category>>>()
    val tagsResult = MutableLiveData<Resource<List<Tag>>>()
    val loadingState = MutableLiveData<Boolean>()
    val isSaveEnabled = MutableLiveData<Boolean>().apply { value = false }
    val saveResult = MutableLiveData<Event<Setting>>()
    val linkTitle = MutableLiveData<String>()
    val linkUrl = MutableLiveData<String>()
    val isSaving = MutableLiveData<Boolean>().apply { value = false }
    val searchQuery = MutableLiveData<String>().apply { value = "" }
    val selectedTag = MutableLiveData<Tag?>()
    val tagsSummary = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val navigateEvent = MutableLiveData<Event<Unit>>()
    val navigateUpEvent = MutableLiveData<Event<Unit>>()
    val linkResult = MutableLiveData<Resource<Category>>()
    val linkSaveResult = MutableLiveData<Resource<Category>>()
    val isCreatingTag = MutableLiveData<Boolean>().apply { value = false }
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in either scope, while
     * cancelling the job itself ends them all.
     */
    private val viewModelJob = SupervisorJob()
    private val defaultScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    override fun onCleared() {
        viewModelJob.cancel()
        cleanupUseCase.clear()
        tagUseCase.clear()
        tagRepository.clear()
    }

    fun deleteTag(tag: Tag) {
        // Runs on the IO dispatcher and publishes no result of its own.
        ioScope.launch {
            tagRepository.deleteTag(tag)
        }
    }

    fun fetchTags() {
        tagsResult.value = Resource(Status.LOADING)
        // The try only covers building and launching the flow. launchIn returns at once, so the
        // finally block runs right after collection starts, not after it ends, and errors raised
        // later reach the catch operator instead.
        try {
            tagRepository.getAllTags()
                .onEach { tagsResult.value = Resource(Status.SUCCESS, it) }
                .catch { tagsResult.value = Resource(Status.ERROR, null, it) }
                .launchIn(defaultScope)
        } catch (e: Throwable) {
            tagsResult.value = Resource(Status.ERROR, null, e)
        } finally {
            // The refresh runs whether loading succeeded or failed, but only for premium users
            // while the full-list feature is off.
            if (isPremium() && !Features.isEnabled(FeatureKey.TAGS_FULL_LIST.value)) {
                tagRepository.refreshTags()
            }
        }
    }
}
