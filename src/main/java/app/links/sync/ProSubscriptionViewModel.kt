package app.links.sync

import android.util.Log
import app.bookmarks.AbstractCloudNodes
import app.model.SoltetoProPurchaseData
import app.model.UserDevice
import app.model.UserProData
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import app.storage.AppPreferences
import repository.ProRepository
import ta.i_2
import vc.f_2
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles PRO subscription verification,
 * device linking and synchronization with Firebase
 */
class ProSubscriptionViewModel   : AbstractCloudNodes() {

    // -----------------------------
    // LISTENER INTERFACE
    // -----------------------------

    /**
     * Callback used to communicate with the UI
     */
    interface SyncListener {

        fun onLoadingChanged(isLoading: Boolean)

        fun onExpiryLoaded(formattedExpiryDate: String)

        fun onSaved(success: Boolean)

        fun onDataCleared()
    }

    // -----------------------------
    // VARIABLES
    // -----------------------------

    private var proNode: com.google.firebase.database.g_2? = null

    private var listener: SyncListener? = null

    private lateinit var valueLinksEventListener: i_2

    private val deviceId = AppPreferences.storage.deviceId

    private val soltetoUserName =
        "solteto_user_" + System.currentTimeMillis()

    private val functions =
        FirebaseFunctions.getInstance()

    private var proInfo =
        SoltetoProPurchaseData()

    private val repository =
        ProRepository()

    private val noDataText =
        "No data"

    // -----------------------------
    // UI HELPERS
    // -----------------------------

    private fun showLoading() {
        listener?.onLoadingChanged(true)
    }

    private fun hideLoading() {
        listener?.onLoadingChanged(false)
    }

    private fun setLoadingState(loading: Boolean) {

        if (loading) {

            listener?.onLoadingChanged(true)

        } else {

            listener?.onDataCleared()
        }
    }

    private fun formatTimestamp(timeMillis: String): String {

        return try {

            SimpleDateFormat(
                "dd-MM-yyyy",
                Locale.getDefault()
            ).format(
                Date(timeMillis.toLong())
            )

        } catch (e: Exception) {

            e.toString()
        }
    }

    // -----------------------------
    // DEVICE / USER STATE
    // -----------------------------

    private fun hasUserId(): Boolean {

        return AppPreferences.storage.userAccountFirebaseId !=
                "no user _id"
    }

    private fun isUserSignedIn(): Boolean {

        return AppPreferences.storage.userAccountFirebaseId !=
                "no user _id"
    }

    private fun isReadyToSync(): Boolean {

        if (!isUserSignedIn()) return false

        if (!hasUserId()) return false

        return true
    }

    private fun hasCurrentDevice(devices: List<UserDevice>): Boolean {

        for (device in devices) {

            if (device.deviceUniqueId == deviceId) {

                AppPreferences.storage.setDeviceLinked(true)

                return true
            }
        }

        return false
    }

    private fun linkFreeDevice(devices: List<UserDevice>): Boolean {

        val proRepository = ProRepository()

        for (device in devices) {

            if (device.deviceUniqueId.isEmpty()) {

                val linkedDevice = UserDevice(
                    device.index,
                    soltetoUserName,
                    deviceId.toString()
                )

                proRepository.addDevice(linkedDevice)

                AppPreferences.storage.setDeviceLinked(true)

                return true
            }
        }

        return false
    }

    private fun resetSubscription() {

        AppPreferences.purchases.setProActive(false)

        AppPreferences.storage.setDeviceLinked(false)
    }

    // -----------------------------
    // SUBSCRIPTION VERIFICATION
    // -----------------------------

    private fun startSubscriptionCheck(
        productId: String?,
        purchaseToken: String?
    ) {

        if (AppPreferences.storage.isCheckingSubscription()) {

            hideLoading()

            return
        }

        AppPreferences.storage.setCheckingSubscription(true)

        verifySubscription(
            productId,
            purchaseToken,
            false
        )
    }

    private fun verifySubscription(
        productId: String?,
        purchaseToken: String?,
        linkAfterSubscription: Boolean
    ) {

        proInfo.skuId = productId

        proInfo.purchaseToken = purchaseToken

        val data = hashMapOf(
            "sku_id" to productId,
            "purchase_token" to purchaseToken,
            "package_name" to "com.example.tidylinksv2"
        )

        functions
            .getHttpsCallable("verifySubscription")
            .call(data)
            .l { task ->
                handleVerificationResponse(linkAfterSubscription, task)
            }
    }

    private fun handleVerificationResponse(
        linkAfterSubscription: Boolean,
        task: z7.i_2<*>
    ) {

        try {

            val response =
                task.p() as HttpsCallableResult?

            val json =
                f_2()
                    .q(response?.a())

            val mainObject =
                JSONObject(json)

            proInfo.startTimeMillis =
                mainObject.getString("startTimeMillis")

            proInfo.orderId =
                mainObject.getString("orderId")

            proInfo.expiryTimeMillis =
                mainObject.getString("expiryTimeMillis")

            val currentTime =
                System.currentTimeMillis()

            val freshSubscription =
                proInfo.expiryTimeMillis.toLong() > currentTime

            AppPreferences.purchases.setProActive(
                freshSubscription
            )

            if (freshSubscription) {

                repository.saveProInfo(proInfo)

                AppPreferences.storage.setCheckingSubscription(false)

                if (linkAfterSubscription) {

                    val deviceSaved = UserDevice(
                        1L,
                        AppPreferences.storage.soltetoUserName!!,
                        AppPreferences.storage.deviceId!!
                    )

                    repository.saveDevice(deviceSaved)

                    AppPreferences.storage.setDeviceLinked(true)

                    showLoading()

                } else {

                    refreshDeviceStateNow()
                }

            } else {

                hideLoading()
            }

        } catch (e: Exception) {

            hideLoading()

            e.printStackTrace()
        }
    }

    // -----------------------------
    // DEVICE STATE
    // -----------------------------

    private fun fetchUserDevices() {

        if (AppPreferences.storage.isDeviceLinked()) {

            setLoadingState(true)

            return
        }

        val devices = mutableListOf<UserDevice>()

        val deviceRef =
            userNode.w(NODE_DEVICES)

        deviceRef.c(
            object : i_2 {

                override fun c(error: ta.b_2) {

                    Log.i(
                        "Solteto",
                        "error fetching user devices"
                    )

                    setLoadingState(false)
                }

                override fun n(snapshot: com.google.firebase.database.a_2) {

                    if (!snapshot.g()) {

                        setLoadingState(false)

                        return
                    }

                    for (child in snapshot.b()) {

                        val device =
                            child.e(UserDevice::class.java)
                                ?: continue

                        devices.add(device)
                    }

                    if (hasCurrentDevice(devices)) {

                        setLoadingState(true)

                        return
                    }

                    if (linkFreeDevice(devices)) {

                        setLoadingState(true)

                        return
                    }

                    setLoadingState(false)
                }
            }
        )
    }

    private fun refreshDeviceStateNow() {

        if (AppPreferences.storage.isDeviceLinked()) {

            listener?.onLoadingChanged(true)

        } else {

            fetchUserDevices()
        }
    }

    // -----------------------------
    // PUBLIC API
    // -----------------------------

    fun updateTimestamp(timeStamp: Long) {

        repository.updateTimestamp(timeStamp)
    }

    fun setListener(
        networkSourceStorageListener: SyncListener
    ) {

        if (this.listener == null) {

            this.listener = networkSourceStorageListener
        }
    }

    fun updateDevice(
        deviceUpdated: UserDevice
    ) {

        repository.updateDevice(deviceUpdated)
    }

    fun listenExpiry() {

        val expiryRef =
            userNode
                .w(NODE_PRO)
                .w("expiryTimeMillis")

        expiryRef.c(

            object : i_2 {

                override fun n(snapshot: com.google.firebase.database.a_2) {

                    val expiryTimeMillis =
                        snapshot.e(String::class.java)

                    if (expiryTimeMillis == null) {

                        listener?.onExpiryLoaded(noDataText)

                        return
                    }

                    val currentTime =
                        System.currentTimeMillis()

                    if (expiryTimeMillis.toLong() > currentTime) {

                        listener?.onExpiryLoaded(
                            formatTimestamp(expiryTimeMillis)
                        )

                    } else {

                        listener?.onExpiryLoaded(noDataText)
                    }
                }

                override fun c(error: ta.b_2) {

                    listener?.onExpiryLoaded(noDataText)
                }
            }
        )
    }

    fun startListening() {

        proNode =
            userNode.w(NODE_PRO)

        valueLinksEventListener =
            object : i_2 {

                override fun n(
                    snapshot: com.google.firebase.database.a_2
                ) {

                        val proData =
                            snapshot.e(
                                UserProData::class.java
                            )

                        if (proData == null) {

                            hideLoading()

                            return
                        }

                        val freshPurchase =
                            proData
                                .expiryTimeMillis
                                .toLong() >
                                    System.currentTimeMillis()

                        if (!freshPurchase) {

                            resetSubscription()

                            startSubscriptionCheck(
                                proData.skuId,
                                proData.purchaseToken
                            )

                        } else {

                            AppPreferences.purchases.setProActive(true)

                            refreshDeviceStateNow()
                        }
                    }

                override fun c(error: ta.b_2) {

                    hideLoading()
                }
            }

        proNode?.c(valueLinksEventListener)
    }

    fun stopListening() {

        proNode?.n(valueLinksEventListener)

        listener = null
    }

    fun saveDeviceLink() {

        if (!isReadyToSync()) return

        userNode.z().j {

            onDeviceSaved()
        }.g {

            onDeviceSaveFailed()
        }
    }

    private fun onDeviceSaved() {

        listener?.onSaved(true)
    }

    private fun onDeviceSaveFailed() {

        listener?.onSaved(false)
    }
}
