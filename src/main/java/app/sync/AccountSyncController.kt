/*
 * Keeps the signed-in user's identity and sync flags in AppPreferences and relays sync events from
 * a ProSubscriptionViewModel to a single AccountListener. The controller registers itself as the
 * view model's SyncListener when constructed. Start, schedule, cancel, resume and device-update
 * calls forward straight to the view model, and its callbacks come back through the overridden
 * methods. Those callbacks reach a host only after addListener has set one. stopSync stops the
 * view model listening and drops the host, so a later addListener can attach a new one.
 */
package app.sync

import app.links.sync.ProSubscriptionViewModel
import app.model.UserAccount
import app.model.UserDevice
import app.storage.AppPreferences

class AccountSyncController(
    private val accountStorage: ProSubscriptionViewModel = ProSubscriptionViewModel()
) : ProSubscriptionViewModel.SyncListener {
    /**
     * Holds at most one host; addListener ignores further hosts until stopSync sets this back to
     * null.
     */
    private var listener: AccountListener? = null
    
    init {
        accountStorage.setListener(this)
    }

    fun resetUserState() {
        AppPreferences.purchases.setProSync(false)
        AppPreferences.storage.isSyncEnabled = false
    }

    fun stopSync() {
        accountStorage.stopListening()
        listener = null
    }

    /**
     * Writes placeholder strings and marks the user logged out; the pro-sync and sync-enabled
     * flags are left to resetUserState.
     */
    fun clearUserData() {
        AppPreferences.storage.email = "no email"
        AppPreferences.storage.setName("no email")
        AppPreferences.storage.setProvider("no provider")
        AppPreferences.storage.userAccountFirebaseId = "no user _id"
        AppPreferences.storage.isLoggedIn = false
    }

    fun startSync() {
        accountStorage.saveDeviceLink()
    }

    fun scheduleSync(value: Long) {
        accountStorage.updateTimestamp(value)
    }

    fun cancelSync() {
        accountStorage.listenExpiry()
    }

    fun getUserId(): String {
        // Throws when the stored id is null; after clearUserData it returns the placeholder
        // string, not null.
        return AppPreferences.storage.userAccountFirebaseId!!
    }

    fun isLoggedIn(): Boolean {
        return AppPreferences.storage.isLoggedIn
    }

    /**
     * Stores the same five settings that clearUserData resets, ending with the logged-in flag set
     * to true.
     */
    fun saveUserData(userData: UserAccount) {
        AppPreferences.storage.email = userData.email
        AppPreferences.storage.setName(userData.name)
        AppPreferences.storage.setProvider(userData.provider)
        AppPreferences.storage.userAccountFirebaseId = userData.userFirebaseId
        AppPreferences.storage.isLoggedIn = true
    }

    fun onDeviceUpdated(deviceUpdated: UserDevice) {
        accountStorage.updateDevice(deviceUpdated)
    }

    fun addListener(hostListener: AccountListener) {
        if (listener == null)
            listener = hostListener
        
    }

    fun resumeSync() {
        accountStorage.startListening()
    }

    /**
     * A false value turns off pro sync and the sync setting, as resetUserState does, before the
     * host is told.
     */
    override fun onLoadingChanged(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            AppPreferences.purchases.setProSync(false)
            AppPreferences.storage.isSyncEnabled = false
        }
        listener?.onSyncingChanged(isLoggedIn)
    }

    override fun onExpiryLoaded(timestampText: String) {
        listener?.onLastSyncTimeChanged(timestampText)
    }

    /**
     * The view model's save result reaches the host as a login change.
     */
    override fun onSaved(isSyncing: Boolean) {
        listener?.onLoginChanged(isSyncing)
    }

    override fun onDataCleared() {
        listener?.onSyncFinished()
    }

    interface AccountListener {
        fun onLoginChanged(isLoggedIn: Boolean)
        fun onLastSyncTimeChanged(date: String)
        fun onSyncingChanged(inProgress: Boolean)
        fun onSyncFinished()
    }
}
