/*
 * Pairs a local TagDao with a remote TagSyncRepository, which handles listening and bulk saves. A
 * TagCloudSync cache receives each single add, update and delete after the DAO does. The
 * controller registers as the repository's TagSyncListener when constructed. Non-empty loaded tag
 * lists are written to the DAO on a background doAsync task, and refreshTags stops the repository
 * listening.
 */
package app.sync

import app.links.sync.TagSyncRepository
import app.model.Tag
import app.storage.TagCloudSync
import kotlinx.coroutines.flow.Flow
import org.jalrinix.tidylinksv2.data.TagDao
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jetbrains.anko.doAsync

class TagSyncController(
    private val tagDao: TagDao,
    private var tagsStorage: TagSyncRepository = TagSyncRepository()
): TagSyncRepository.TagSyncListener {
    /**
     * Created here rather than injected, so each controller has its own TagCloudSync.
     */
    private val tagCache = TagCloudSync()

    init {
        tagsStorage.setListener(this)
        tagDao.getAll()
    }

    fun saveTags(tags: List<Tag>) {
        tagsStorage.saveTags(tags)
    }

    override fun onError() {}

    fun getAllTags(): List<Tag> {
        return tagDao.getAllTags()
    }

    fun addTag(tag: Tag) {
        // Re-reads the row by its generated id so the cache receives the stored tag with its id.
        val id = tagDao.insert(tag)
        val tagFromDao = tagDao.getById(id)
        tagCache.saveTag(tagFromDao)
    }

    fun selectFullListTags() {
        tagsStorage.startListening(NavigationTarget.TAGS_FULL_LIST.value)
    }

    fun updateTag(tag: Tag) {
        tagDao.update(tag)
        tagCache.updateTag(tag)
    }

    fun deleteTag(tag: Tag) {
        tagDao.delete(tag)
        tagCache.deleteTag(tag)
    }

    /**
     * Empty lists skip the background task entirely.
     */
    override fun onTagsLoaded(onLoaded: List<Tag>) {
        if (onLoaded.isEmpty())
            return
        
        doAsync { insertTags(onLoaded) }
    }

    fun observeTags(): Flow<List<Tag>> {
        return tagDao.observeAllTags()
    }

    private fun insertTags(
        onLoaded: List<Tag>
    ) {
        tagDao.insertOrUpdateAllTags(onLoaded)
    }

    fun refreshTags() {
        tagsStorage.stopListening()
    }
}
