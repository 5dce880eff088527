/*
 * Pairs a local LinkDao with a remote LinkSyncRepository and a LinkMetadataFetcher. Writes go to
 * the DAO and then to the repository, while Flow and paged reads come from the DAO. The show and
 * place methods start repository listening for a navigation target. The controller registers as
 * the repository's LinkSyncListener in init, and non-empty loaded or changed lists are written to
 * the DAO on a background doAsync task. Adding by URL builds the link with the fetcher, inserts it
 * and pushes the reloaded row to the repository.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.bookmarks.LinkMetadataFetcher
import app.links.sync.LinkSyncRepository
import app.model.Category
import app.model.FetchedLinkData
import app.model.Link2
import app.util.createUncategorizedCategory
import kotlinx.coroutines.flow.Flow
import org.jalrinix.tidylinksv2.data.LinkDao
import org.jalrinix.tidylinksv2.model.NavigationTarget
import org.jetbrains.anko.doAsync

class LinkSyncController(
    private val linkDao: LinkDao,
    private val scraper: LinkMetadataFetcher = LinkMetadataFetcher(),
    private var linksStorage: LinkSyncRepository = LinkSyncRepository()
): LinkSyncRepository.LinkSyncListener {

    init {
        linksStorage.setListener(this)
    }

    fun deleteLink(link: Link2) {
        linkDao.delete(link)
        linksStorage.deleteLink(link)
    }

    fun insertCategoryLink(
        topic: String,
        image: String,
        categoryId: Long
    ) {
        linkDao.updateTopicDetails(topic, image, categoryId)
    }

    fun insertSourceLink(
        topic: String,
        image: String,
        categoryId: Long
    ) {
        linkDao.updateTopicByUniqueId(topic, image, categoryId)
    }

    fun saveLinksToStorage(links: List<Link2>) {
        linksStorage.saveLinks(links)
    }

    /**
     * The fetcher builds the Link2 from category, URL and title. The row is re-read by its
     * generated id so the repository gets the stored copy, and that id is returned.
     */
    fun addLink(category: Category, rawUrl: String, title: String): Long {
        val link = scraper.createLinkFromUrl(category, rawUrl, title)
        val id = linkDao.insert(link)
        linksStorage.saveLink(linkDao.getById(id))
        return id
    }

    fun updateLink(link: Link2) {
        linkDao.update(link)
        linksStorage.updateLink(link)
    }

    fun observeLinksByCategory(categoryId: Long): Flow<List<Link2>> {
        return linkDao.observeTopicsByParentId(categoryId)
    }

    fun observeAllLinks(): Flow<List<Link2>> {
        return linkDao.observeFavouriteLinks()
    }

    /**
     * The list is read before deleteTopicById runs, so the repository deletes see the links as
     * they were before the local delete.
     */
    fun deleteLinksByCategory(categoryId: Long) {
        val links = linkDao.getTopicsByParent(categoryId)
        links.forEach { link ->
            linksStorage.deleteLink(link)
        }
        linkDao.deleteTopicById(categoryId)
    }

    fun pagedLinksByCategory(parentId: Long): LiveData<PagedList<Link2>> {
        // Pages of 20 with a prefetch distance of 20: coming within 20 items of the end of the
        // loaded data requests the next page of 20.
        val config = PagedList.Config
            .Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .build()
        
        return LivePagedListBuilder(linkDao.pagedTopicsByParent(parentId), config).build()
    }

    fun observeRecentLinks(): Flow<List<Link2>> {
        return linkDao.observeAllTopicsOrdered()
    }

    fun getAllLinks(): List<Link2> {
        return linkDao.getAll()
    }

    fun getLinkFromUrl(deeplinkUrl: String): FetchedLinkData {
        return scraper.loadPageInfo(deeplinkUrl)
    }

    fun showFavourites() {
        linksStorage.startListening(NavigationTarget.FAVOURITES.value)
    }

    fun refreshLinks() {
        linksStorage.stopListening()
    }

    fun observeLastAdded(): Flow<List<Link2>> {
        return linkDao.observeLastAddedLinks()
    }

    fun showLastAdded() {
        linksStorage.startListening(NavigationTarget.LAST_ADDED.value)
    }

    fun findLinkByUrl(url: String): Link2? {
        return linkDao.getByUniqueId(url)
    }

    /**
     * Empty lists return at once; otherwise the DAO write runs on a background task, not the
     * calling thread.
     */
    override fun onLinksLoaded(onLoaded: List<Link2>) {
        if (onLoaded.isEmpty())
            return
        
        doAsync { this@LinkSyncController.insertLinks(onLoaded) }
    }

    fun insertLinks(list: List<Link2>) {
        linkDao.insertOrUpdateAllTopics(list)
    }

    override fun onError() {}

    /**
     * After storing the changed links, the same background task updates source links with an
     * uncategorized category's name, image and id. It creates that category three times, once per
     * field, and each !! throws if the field is null.
     */
    override fun onLinksChanged(onLoaded: MutableList<Link2>) {
        if (onLoaded.isEmpty())
            return
        
        doAsync {
            this@LinkSyncController.insertLinks(onLoaded)
            insertSourceLink(
                createUncategorizedCategory().name!!,
                createUncategorizedCategory().image!!,
                createUncategorizedCategory()._id!!
            )
        }
    }

    fun insertLinksAsync(list: List<Link2>) {
        if (list.isEmpty())
            return
        
        doAsync { this@LinkSyncController.insertLinks(list) }
    }

    fun showAllLinks() {
        linksStorage.fetchLinks(NavigationTarget.LINKS_FULL_LIST.value)
    }

    /**
     * The repository takes the id as a Double, so the Long is widened; ids above 2^53 lose
     * precision.
     */
    fun saveLinkPlace(id: Long, currentFragmentPlace: String) {
        linksStorage.startListening(currentFragmentPlace, id.toDouble())
    }

    fun observeLinksWithoutCategory(): Flow<List<Link2>> {
        return linkDao.observeTopicsWithoutParent()
    }

    fun showLinksWithoutCategory() {
        linksStorage.startListening(NavigationTarget.LINKS_WITHOUT_CATEGORY.value)
    }

    /**
     * Same as addLink for a ready-made Link2, without returning the id.
     */
    fun insertLink(link: Link2) {
        val id = linkDao.insert(link)
        linksStorage.saveLink(linkDao.getById(id))
    }

    fun countLinksInCategory(categoryId: Long): Int {
        return linkDao.countChildren(categoryId)
    }

    /**
     * link and topicId go to the DAO as given; the optional list is used only for the remote side.
     */
    fun moveLinks(link: Long, topicId: Long, links: List<Link2>?) {
        linkDao.moveTopic(link, topicId)
        // Each remote link moves to topicId too. With a null list, only the local move happens. A
        // link without an id throws.
        links?.forEach { foundLink -> linksStorage.updateParentCategory(foundLink.id!!, topicId) }
    }
}
