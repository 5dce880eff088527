/*
 * Supplies an account screen with LiveData for link and category counts, app color, last sync
 * time, auth and verification events, and the outcomes of copy and backup jobs. Each job starts on
 * the main scope, runs repository reads and writes on the IO scope, and sets LiveData back on the
 * main thread. The view model registers itself as the account sync listener, so login, sync-time
 * and syncing callbacks arrive through the overridden listener methods. Copying all data resets
 * three flags, starts three independent copies, and reports success only after each copy has set
 * its flag. Construction reads local links and categories at once, and the link count then sets
 * the stored user tier.
 */
package ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseUser
import app.storage.AppPreferences
import app.model.Category
import app.model.Link2
import app.model.Tag
import app.model.UserAccount
import app.model.UserDevice
import app.sync.AccountSyncController
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import app.util.isUserLoggedIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrinix.tidylinksv2.model.TagColor
import org.jalrinix.tidylinksv2.utilities.Resource

/**
 * The link and category controllers go to BaseViewModel and are also kept here as fields; the tag
 * and account controllers are used only by this class.
 */
class AccountViewModel(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController,
    private val tagsRepository: TagSyncController,
    private val accountRepository: AccountSyncController
) : BaseViewModel(mainDispatcher, ioDispatcher, linksRepository, categoriesRepository),
    AccountSyncController.AccountListener {

    /**
     * Plain constructor parameters are not properties, so these fields keep the controllers for
     * use in later methods.
     */
    private val categoriesRepository3: CategorySyncController = categoriesRepository
    private val linksRepository3: LinkSyncController = linksRepository
    /**
     * Set to false when the login state changes and to true when a sync finishes.
     */
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * Event wrappers carry one-shot signals such as login changes, tier congratulations and
     * verification.
     */
    private val authEvent = MutableLiveData<Event<Boolean>>()
    private val categoriesCount = MutableLiveData<String>()
    private val appColor = MutableLiveData<String>()
    private val linksCount = MutableLiveData<String>()
    private val categoriesData = MutableLiveData<Resource<List<Category>>>()
    private val linksData = MutableLiveData<Resource<List<Link2>>>()
    private val userTypeEvent = MutableLiveData<Event<Int>>()
    private val verifiedEvent = MutableLiveData<Event<Boolean>>()
    private val lastSyncTime = MutableLiveData<String>()

    /**
     * Shared by the three copy methods; copyAllData sets it to loading before any copy starts.
     */
    private val copyResult = MutableLiveData<Resource<Unit>>()
    /**
     * These flags are reset by copyAllData and set by each copy method once its read succeeds.
     */
    private var categoriesCopied: Boolean = false
    private var linksCopied: Boolean = false
    private var tagsCopied: Boolean = false

    /**
     * Success is published only once all three flags are true. A failed read leaves its flag
     * false and publishes the error to copyResult instead.
     */
    private fun publishCopyResult() {
        if (tagsCopied && linksCopied && categoriesCopied) {
            copyResult.value = Resource.success(Unit)
        }
    }

    private fun copyCategories() {
        mainScope.launch {
            try {
                // The read runs on the IO scope, and the main coroutine suspends until it returns.
                val categories = ioScope.async {
                   categoriesRepository3.getAllCategories()
                }.await()
                // An empty list still counts as copied, so a user with no categories does not
                // block success.
                if (categories.isNotEmpty()) {
                    // The save is launched without being awaited, so the flag is set and success
                    // may be published before the write ends.
                    ioScope.launch { categoriesRepository3.saveCategoriesToStorage(categories) }
                    categoriesCopied = true
                    publishCopyResult()
                }
                else {
                    categoriesCopied = true
                    publishCopyResult()
                }
            }
            catch (e: Exception) {
                // The flag stays false, so this run never publishes success; the error is the
                // final state unless another copy overwrites it.
                copyResult.value = Resource.error(e)
            }
        }
    }

    private fun copyLinks() {
        mainScope.launch {
            try {
                // Follows the same read-then-launch-save pattern as copyCategories, with the links
                // flag.
                val links = ioScope.async {
                   linksRepository3.getAllLinks()
                }.await()
                if (links.isNotEmpty()) {
                    ioScope.launch { linksRepository3.saveLinksToStorage(links) }
                    linksCopied = true
                    publishCopyResult()
                }
                else {
                    linksCopied = true
                    publishCopyResult()
                }
            }
            catch (e: Exception) {
                copyResult.value = Resource.error(e)
            }
        }
    }

    private fun copyTags() {
        mainScope.launch {
            try {
                // Same pattern again for tags; the last of the three copies to succeed is the one
                // that publishes success.
                val tags: List<Tag> = ioScope.async {
                    tagsRepository.getAllTags()
                }.await()
                if (tags.isNotEmpty()) {
                    ioScope.launch { tagsRepository.saveTags(tags) }
                    tagsCopied = true
                    publishCopyResult()
                }
                else {
                    tagsCopied = true
                    publishCopyResult()
                }
            }
            catch (e: Exception) {
                copyResult.value = Resource.error(e)
            }
        }
    }

    init {
        // Counts start at "0" so observers see a value before the local read finishes.
        categoriesCount.value = "0"
        linksCount.value = "0"
        fetchUserLocalData()
    }

    fun setCurrentColor(currentColor: String) {
        appColor.	value = currentColor
    }

    fun saveUserProfile(user: FirebaseUser) {
        val email = user.email ?: "no email"
        val name = user.displayName ?: "no name"
        val provider =
            if (user.providerData.size > 1) user.providerData[1].providerId
            else "no provider"
        val userId = user.uid
        val account = UserAccount(email, name, provider, userId)
        accountRepository.saveUserData(account)
    }

    /** A signed-in user's reload checks the pro subscription again; the answer is verifiedEvent. */
    override fun reload() {
        super.reload()
        // Signed-out users skip the check, so no listener is added for them.
        if (isUserLoggedIn()) verifyProVersionStatus()
    }

    fun verifyProVersionStatus() {
        // The answer arrives through onSyncingChanged, which sends the syncing flag as
        // verifiedEvent.
        accountRepository.addListener(this)
        ioScope.launch { accountRepository.resumeSync() }
    }

    override fun onLoginChanged(loggedIn: Boolean) {
        if (!loggedIn) {
            // On logout the user state is reset before observers hear of it.
            accountRepository.resetUserState()
        }
        authEvent.value = Event(loggedIn)
        loadingState.value = false
    }

    override fun onLastSyncTimeChanged(time: String) {
        lastSyncTime.value = time
    }

    override fun onSyncingChanged(syncing: Boolean) {
        verifiedEvent.value = Event(syncing)
    }

    override fun onSyncFinished() {
        loadingState.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // The job is cancelled first, then each repository refreshes or clears its state and the
        // account sync stops.
        job.cancel()
        linksRepository3.refreshLinks()
        categoriesRepository3.clearSelection()
        tagsRepository.refreshTags()
        accountRepository.stopSync()
    }

    fun fetchUserLocalData() {
        mainScope.launch {
            linksData.value = Resource.loading()
            categoriesData.	value = Resource.loading()
            // Links and categories sit in separate try blocks, so a failed link read still lets
            // categories load.
            try {
                val links = ioScope.async {
                    linksRepository3.getAllLinks()
                }.await()
                linksData.value =	Resource.success(links)
                linksCount.value =	links.size.toString()
                // The link count drives the tier; for example, 200 links mark the user as tier
                // 150.
                updateUserType(links.size)
            } catch (e: Exception) {
                linksData.value =	Resource.error(e)
            }

            try {
                val categories = ioScope.async {
                    categoriesRepository3.getAllCategories()
                }.await()
                categoriesData.value =	Resource.success(categories)
                categoriesCount.value =	categories.size.toString()
            } catch (e: Exception) {
                categoriesData.value =	Resource.error(e)
            }
        }
    }

    fun copyAllData() {
        copyResult.value = Resource.loading()
        // Stale true flags from an earlier run would let the first copy to finish publish success
        // too early.
        categoriesCopied = false
        linksCopied = false
        tagsCopied = false
        copyCategories()
        copyLinks()
        copyTags()
    }

    fun getCopyResultLiveData(): LiveData<Resource<Unit>> = copyResult

    fun deleteAllUserData() {
        accountRepository.addListener(this)
        ioScope.launch {
            // startSync and clearUserData run one after the other in a single IO coroutine;
            // results reach this view model as a listener.
            accountRepository.startSync()
            accountRepository.clearUserData()
        }
    }

    fun requestBackupResult() {
        // Only marks the backup as loading; saveUserDataFromBackupFile later publishes success or
        // error.
        backupResult.value = Resource.loading()
    }

    private val backupResult = MutableLiveData<Resource<Unit>>()
    fun getBackupResult(): LiveData<Resource<Unit>> = backupResult

    fun deleteDevice(id: Long) {
        ioScope.launch {
            // The device id is passed to scheduleSync on the IO scope.
            accountRepository.scheduleSync(id)
        }
    }

    fun updateDeviceName(deviceUpdated: UserDevice) {
        ioScope.launch { accountRepository.onDeviceUpdated(deviceUpdated) }
    }

    fun signOut() {
        accountRepository.clearUserData()
    }

    fun saveUserDataFromBackupFile(categories: List<Category>, links: List<Link2>) {
        mainScope.launch {
            try {
                // withContext waits for both inserts, so success is set only after links and then
                // categories are inserted.
                withContext(ioScope.coroutineContext) {
                    linksRepository3.insertLinksAsync(links.toMutableList())
                    categoriesRepository3.insertAllAsync(categories.toMutableList())
                }
                    backupResult.value = Resource.success(Unit)
            } catch (e: Exception) {
                // A failure in either insert publishes the error, and no success follows.
                backupResult.value = Resource.error(e)
            }
        }
    }

    /**
     * Reads the stored email, falling back to "no email" when none is stored.
     */
    fun getAccountName(): String = AppPreferences.storage.email ?: "no email"
    fun isAccountSignedIn(): Boolean = accountRepository.isLoggedIn()
    fun setAppColor(appColor: TagColor) {
        this.appColor.	value =	appColor.value
    }

    fun getLinkCount(): LiveData<String> = linksCount
    fun getLastSyncTime(): LiveData<String> = lastSyncTime
    fun getCategoriesData(): LiveData<Resource<List<Category>>> = categoriesData
    fun getCategoryCount(): LiveData<String> = categoriesCount
    fun getAuthEvent(): LiveData<Event<Boolean>> = authEvent
    fun getUserTypeEvent(): LiveData<Event<Int>> = userTypeEvent
    fun getLinksData(): LiveData<Resource<List<Link2>>> = linksData
    fun getVerifiedEvent(): LiveData<Event<Boolean>> = verifiedEvent
    fun getLoadingState(): MutableLiveData<Boolean> = loadingState
    fun getAppColorLiveData():    LiveData<String> = appColor

    fun updateUserType(userType: Int) {
        ioScope.launch {
            // The five ranges do not overlap and cover every count from zero up, so each
            // non-negative count sets exactly one flag to true; a negative count sets all five to
            // false.
            AppPreferences.purchases.setUserTypeBasic((0..150).contains(userType))
            AppPreferences.purchases.setUserType150((151..300).contains(userType))
            AppPreferences.purchases.setUserType300((301..600).contains(userType))
            AppPreferences.purchases.setUserType600((601..1200).contains(userType))
            AppPreferences.purchases.setUserType1200(userType > 1200)

            // congratulate the user only once per level
            when {
                (151..300).contains(userType) && !AppPreferences.purchases.userType150Congratulated -> {
                    AppPreferences.purchases.userType150Congratulated = true
                    // postValue is used because this code runs on the IO scope, not the main
                    // thread.
                    userTypeEvent.postValue(Event(userType))
                }
                (301..600).contains(userType) && !AppPreferences.purchases.userType300Congratulated -> {
                    AppPreferences.purchases.userType300Congratulated = true
                    userTypeEvent.postValue(Event(userType))
                }
                (601..1200).contains(userType) && !AppPreferences.purchases.userType600Congratulated -> {
                    AppPreferences.purchases.userType600Congratulated = true
                    userTypeEvent.postValue(Event(userType))
                }
                userType > 1200 && !AppPreferences.purchases.isUserType1200Congratulated -> {
                    AppPreferences.purchases.isUserType1200Congratulated = true
                    userTypeEvent.postValue(Event(userType))
                }
            }
        }
    }
}
