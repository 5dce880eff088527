/*
 * Holds a link's edit state in separate v_2 holders, one per field: title, tags, note, URL, flags,
 * preview and cached image. It keeps the link, category and tag repositories. Main and IO scopes
 * share one SupervisorJob, so a failing child does not cancel its siblings, while cancelling the
 * job stops both scopes.
 */
package app.solteto.feature.linkedition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2

import entity.Tag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import repository.CategoryRepository
import repository.LinkRepository
import repository.TagRepository

internal class LinkEditionViewModel(
    private val linkStore: LinkRepository,
    private val categoryStore: CategoryRepository,
    private val tagStore: TagRepository

) : ViewModel() {

    private val parentJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + parentJob)
    private val ioDispatcher = CoroutineScope(Dispatchers.IO + parentJob)

    val titleState = v_2<String?>()
    val tagsState = v_2<List<Tag>>()
    val noteState = v_2<String?>()
    val loadingState = v_2<Boolean?>().apply { k(false) }
    val previewState = v_2<List<Any>?>()
    val supplementaryUrlViewState = v_2<String>()
    val titleText = v_2<String?>()
    val favoriteState = v_2<Boolean?>().apply { k(false) }
    val urlText = v_2<String?>().apply { k("") }
    val noteText = v_2<String?>()
    val archivedState = v_2<Boolean?>()
    val pinnedState = v_2<Boolean>()
    val saveableState = v_2<Boolean?>()
    val confirmationState = v_2<Boolean?>()
    val languageState = v_2<String?>()
    val cachedImage = v_2<ByteArray?>()
    val newLink = v_2<Any?>()

    override fun onCleared() {
        // The job is cancelled before the repositories are cleared, so no coroutine in either
        // scope keeps running against a cleared store.
        parentJob.cancel()
        linkStore.clear()
        categoryStore.clear()
        tagStore.clear()
    }
}
