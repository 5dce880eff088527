/*
 * Forwards device updates and sync calls to an AccountSyncController on the IO scope, and exposes
 * the time that controller reports through its listener callback as LiveData.
 * fetchSubscriptionExpiryTime registers this object as a listener before launching cancelSync, so
 * onLastSyncTimeChanged can fill expiryTime. onCleared cancels job and then calls stopSync on the
 * controller.
 */
package ui.viewmodels

import androidx.lifecycle.MutableLiveData
import app.model.UserDevice
import app.sync.AccountSyncController
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class AccountViewModel2(
    mainDispacher: CoroutineDispatcher,
    ioDispacher: CoroutineDispatcher,
    linksRepository: LinkSyncController,
    categoriesRepository: CategorySyncController,
    accountRepository: AccountSyncController
) : BaseViewModel(
    mainDispacher,
    ioDispacher,
    linksRepository,
    categoriesRepository
),
    AccountSyncController.AccountListener {

    private val accountRepository = accountRepository
    private val expiryTime: MutableLiveData<String> = MutableLiveData()

    fun deleteDevice(deviceId: Long) {
        ioScope.launch {
            // The device id goes only to scheduleSync, off the main thread.
            accountRepository.scheduleSync(deviceId)
        }
    }

    fun fetchSubscriptionExpiryTime() {
        // Registering first means any onLastSyncTimeChanged callback that follows reaches
        // expiryTime.
        accountRepository.addListener(this)

        ioScope.launch {
            accountRepository.cancelSync()
        }
    }


    override fun onLastSyncTimeChanged(time: String) {
        // LiveData's value setter must run on the main thread, so this callback is expected to
        // arrive there.
        expiryTime.value = time
    }

    override fun onLoginChanged(loggedIn: Boolean) {
    }

    override fun onSyncingChanged(syncing: Boolean) {
    }

    override fun onSyncFinished() {

    }

    fun getExpiryTime(): MutableLiveData<String> {
        return expiryTime
    }

    fun updateDeviceName(deviceUpdated: UserDevice) {
        ioScope.launch {
            accountRepository.onDeviceUpdated(deviceUpdated)
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        // Runs after job is cancelled, so no IO-scope call launched here is still meant to reach
        // the controller.
        accountRepository.stopSync()
    }
}
