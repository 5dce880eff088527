package app.sync

import app.links.sync.ProSubscriptionViewModel
import app.model.UserAccount
import app.model.UserDevice
import common.AppPreferences

/**
 * Passes the sync view model's callbacks to one AccountListener and keeps user state in
 * AppPreferences.
 */
class AccountSyncController(
    private val accountStorage: ProSubscriptionViewModel = ProSubscriptionViewModel()
) : ProSubscriptionViewModel.SyncListener {
    private var listener: AccountListener? = null
    
    init {
        // Registered at construction, so callbacks can arrive before addListener. Until a listener
        // is set, the safe calls on listener drop them.
        accountStorage.setListener(this)
    }

    fun resetUserState() {
        AppPreferences.syncPreferences().setEnabled(false)
        AppPreferences.userPreferences().setSyncEnabled(false)
    }

    fun stopSync() {
        accountStorage.stopListening()
        // After this, callbacks reach no one, and addListener can set a new listener.
        listener = null
    }

    fun clearUserData() {
        AppPreferences.userPreferences().setEmail("no email")
        AppPreferences.userPreferences().setName("no email")
        AppPreferences.userPreferences().setProvider("no provider")
        AppPreferences.userPreferences().setUserId("no user _id")
        AppPreferences.userPreferences().setLoggedIn(false)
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
        // Throws a NullPointerException when the stored user id is null.
        return AppPreferences.userPreferences().getUserId()!!
    }

    fun isLoggedIn(): Boolean {
        return AppPreferences.userPreferences().isLoggedIn()
    }

    fun saveUserData(userData: UserAccount) {
        AppPreferences.userPreferences().setEmail(userData.email)
        AppPreferences.userPreferences().setName(userData.name)
        AppPreferences.userPreferences().setProvider(userData.provider)
        AppPreferences.userPreferences().setUserId(userData.userFirebaseId)
        AppPreferences.userPreferences().setLoggedIn(true)
    }

    fun onDeviceUpdated(deviceUpdated: UserDevice) {
        accountStorage.updateDevice(deviceUpdated)
    }

    fun addListener(hostListener: AccountListener) {
        // The first listener stays. Later calls are ignored until stopSync clears it.
        if (listener == null)
            listener = hostListener
        
    }

    fun resumeSync() {
        accountStorage.startListening()
    }

    override fun onLoginChanged(isLoggedIn: Boolean) {
        // On logout, sync is turned off in both preference stores, the same as resetUserState,
        // before the listener is told.
        if (!isLoggedIn) {
            AppPreferences.syncPreferences().setEnabled(false)
            AppPreferences.userPreferences().setSyncEnabled(false)
        }
        listener?.onLoginChanged(isLoggedIn)
    }

    override fun onExpiryLoaded(timestampText: String) {
        listener?.onLastSyncTimeChanged(timestampText)
    }

    override fun onSaved(isSyncing: Boolean) {
        listener?.onSyncingChanged(isSyncing)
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
