/*
 * Checks a PRO subscription and ties it to this device, using Realtime Database nodes under the
 * user reference and a callable Cloud Function. startListening watches the pro node. An expired
 * record clears the stored PRO flags and, unless a check is already flagged in progress, asks the
 * verifySubscription function for fresh purchase data; an unexpired record marks PRO and moves on
 * to the device check. The device check reads the devices node and either finds this deviceId,
 * claims the first entry with an empty deviceUniqueId, or reports no usable device. Results go to
 * one SyncListener, which must be set before startListening for callbacks to arrive.
 */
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
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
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

        /**
         * Called with true by showLoading and by every allowed-device outcome, and with false by
         * hideLoading.
         */
        fun onLoadingChanged(isLoading: Boolean)

        /**
         * Receives a dd-MM-yyyy expiry date, the text of a parse exception, or noDataText.
         */
        fun onExpiryLoaded(formattedExpiryDate: String)

        /**
         * Result of saveDeviceLink: true on success, false on failure.
         */
        fun onSaved(success: Boolean)

        /**
         * Called by setLoadingState(false), when the device check finds no usable device or is
         * cancelled.
         */
        fun onDataCleared()
    }

    // -----------------------------
    // VARIABLES
    // -----------------------------

    private var proNode: Query? = null

    private var listener: SyncListener? = null

    /**
     * Assigned only by startListening; stopListening reaches it after proNode?., so the null
     * proNode before startListening skips the access.
     */
    private lateinit var valueLinksEventListener: ValueEventListener

    /**
     * Read once when the object is created; later changes to the stored device id are not seen.
     */
    private val deviceId = AppPreferences.storage.deviceId

    /**
     * Built once per instance from the creation time in milliseconds, and used as the name of a
     * device claimed by linkFreeDevice.
     */
    private val soltetoUserName =
        "solteto_user_" + System.currentTimeMillis()

    private val functions =
        FirebaseFunctions.getInstance()

    /**
     * Mutable record filled across verifySubscription and handleVerificationResponse and then
     * saved; successive verifications reuse the same object.
     */
    private var proInfo =
        SoltetoProPurchaseData()

    private val repository =
        ProRepository()

    /**
     * Text sent to onExpiryLoaded whenever no future expiry is available.
     */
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

    /**
     * true reports loading true; false calls onDataCleared, not onLoadingChanged(false).
     */
    private fun setLoadingState(loading: Boolean) {

        if (loading) {

            listener?.onLoadingChanged(true)

        } else {

            listener?.onDataCleared()
        }
    }

    /**
     * Parses the string as epoch milliseconds; a non-numeric value such as "abc" throws
     * NumberFormatException, and the method returns that exception's toString instead of a date.
     */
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

    /**
     * Both checks compare the stored account id with the sentinel "no user _id".
     */
    private fun isReadyToSync(): Boolean {

        if (!isUserSignedIn()) return false

        if (!hasUserId()) return false

        return true
    }

    /**
     * Linear scan for this device's id; a match also sets isAllowedProInDevice before returning
     * true.
     */
    private fun hasCurrentDevice(devices: List<UserDevice>): Boolean {

        for (device in devices) {

            if (device.deviceUniqueId == deviceId) {

                AppPreferences.storage.isAllowedProInDevice = true

                return true
            }
        }

        return false
    }

    /**
     * Claims the first entry whose deviceUniqueId is empty by writing a new UserDevice with that
     * entry's index, the generated name and this deviceId; for ids [A, "", ""] only the second
     * entry is taken. A null deviceId becomes the text "null" through toString.
     */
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

                AppPreferences.storage.isAllowedProInDevice = true

                return true
            }
        }

        return false
    }

    private fun resetSubscription() {

        // Clears both the purchase flag and the per-device permission.
        AppPreferences.purchases.isProSubs = false

        AppPreferences.storage.isAllowedProInDevice = false
    }

    // -----------------------------
    // SUBSCRIPTION VERIFICATION
    // -----------------------------

    private fun startSubscriptionCheck(
        productId: String?,
        purchaseToken: String?
    ) {

        // Skips verification while isCheckSubscription is true; the flag is set here and cleared
        // only after a verification returns an unexpired subscription, so an expired or failed
        // check leaves it set and later calls only hide loading.
        if (AppPreferences.storage.isCheckSubscription) {

            hideLoading()

            return
        }

        AppPreferences.storage.isCheckSubscription = true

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

        // Stores product and token on proInfo first, so they are saved together with the returned
        // times.
        proInfo.skuId = productId

        proInfo.purchaseToken = purchaseToken

        // Sends the product id, purchase token and a fixed package name; null values are sent as
        // given.
        val data = hashMapOf(
            "sku_id" to productId,
            "purchase_token" to purchaseToken,
            "package_name" to "com.example.tidylinksv2"
        )

        // Asynchronous: handleVerificationResponse runs from the Task's completion listener,
        // whether the call succeeded or failed.
        functions
            .getHttpsCallable("verifySubscription")
            .call(data)
            .addOnCompleteListener { task ->
                handleVerificationResponse(linkAfterSubscription, task)
            }
    }

    private fun handleVerificationResponse(
        linkAfterSubscription: Boolean,
        task: Task<*>
    ) {

        // task.result throws if the call failed and getString throws if a key is missing; each
        // lands in the catch, which hides loading.
        try {

            val response =
                task.result as HttpsCallableResult?

            val json =
                Gson()
                    .toJson(response?.data)

            // The callable's data is re-serialized with Gson so its fields can be read through
            // JSONObject.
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

            // Fresh when expiry exceeds now: expiry 2000 against now 1500 is fresh, against 2500
            // it is not.
            val freshSubscription =
                proInfo.expiryTimeMillis.toLong() > currentTime

            AppPreferences.purchases.isProSubs =
                freshSubscription

            if (freshSubscription) {

                // Only a fresh result is saved, and only then is the in-progress flag cleared.
                repository.saveProInfo(proInfo)

                AppPreferences.storage.isCheckSubscription = false

                // With linkAfterSubscription, this device is saved as index 1 from the stored name
                // and id, whose !! throw into the catch if null, and PRO is allowed at once;
                // otherwise the device list decides.
                if (linkAfterSubscription) {

                    val deviceSaved = UserDevice(
                        1L,
                        AppPreferences.storage.deviceName!!,
                        AppPreferences.storage.deviceId!!
                    )

                    repository.saveDevice(deviceSaved)

                    AppPreferences.storage.isAllowedProInDevice = true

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

        // A device already allowed skips the database read and reports loading true at once.
        if (AppPreferences.storage.isAllowedProInDevice) {

            setLoadingState(true)

            return
        }

        val devices = mutableListOf<UserDevice>()

        val deviceRef =
            getUserReference().child(devicesLabel)

        // The observer stays attached and runs again on each change to the devices node;
        // stopListening removes only the pro-node observer.
        deviceRef.addValueEventListener(
            object : ValueEventListener {

                override fun onCancelled(error: DatabaseError) {

                    Log.i(
                        "Solteto",
                        "error fetching user devices"
                    )

                    setLoadingState(false)
                }

                override fun onDataChange(snapshot: DataSnapshot) {

                    if (!snapshot.exists()) {

                        setLoadingState(false)

                        return
                    }

                    for (child in snapshot.children) {

                        val device =
                            child.getValue(UserDevice::class.java)
                                ?: continue

                        devices.add(device)
                    }

                    // An existing match is checked before claiming an empty entry, so a listed
                    // device never takes a second one.
                    if (hasCurrentDevice(devices)) {

                        setLoadingState(true)

                        return
                    }

                    if (linkFreeDevice(devices)) {

                        setLoadingState(true)

                        return
                    }

                    // No match and no empty entry: the device is not allowed.
                    setLoadingState(false)
                }
            }
        )
    }

    private fun refreshDeviceStateNow() {

        // Uses the stored permission when set; otherwise reads the devices node.
        if (AppPreferences.storage.isAllowedProInDevice) {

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

        // Only the first listener is kept until stopListening clears it.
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

        // Watches the expiryTimeMillis child of the pro node, read as a String.
        val expiryRef =
            getUserReference()
                .child(proLabel)
                .child("expiryTimeMillis")

        expiryRef.addValueEventListener(

            object : ValueEventListener {

                override fun onDataChange(snapshot: DataSnapshot) {

                    val expiryTimeMillis =
                        snapshot.getValue(String::class.java)

                    if (expiryTimeMillis == null) {

                        listener?.onExpiryLoaded(noDataText)

                        return
                    }

                    val currentTime =
                        System.currentTimeMillis()

                    // toLong throws on a non-numeric string and is not caught here; only a future
                    // expiry is shown as a date.
                    if (expiryTimeMillis.toLong() > currentTime) {

                        listener?.onExpiryLoaded(
                            formatTimestamp(expiryTimeMillis)
                        )

                    } else {

                        listener?.onExpiryLoaded(noDataText)
                    }
                }

                override fun onCancelled(error: DatabaseError) {

                    listener?.onExpiryLoaded(noDataText)
                }
            }
        )
    }

    fun startListening() {

        // Stored so stopListening can detach the same observer from the same node.
        proNode =
            getUserReference().child(proLabel)

        valueLinksEventListener =
            object : ValueEventListener {

                override fun onDataChange(
                    snapshot: DataSnapshot
                ) {

                        val proData =
                            snapshot.getValue(
                                UserProData::class.java
                            )

                        // A missing pro record only hides loading; the subscription flags stay as
                        // they were.
                        if (proData == null) {

                            hideLoading()

                            return
                        }

                        // Same comparison as in handleVerificationResponse: expiry millis strictly
                        // greater than now.
                        val freshPurchase =
                            proData
                                .expiryTimeMillis
                                .toLong() >
                                    System.currentTimeMillis()

                        // Expired: flags are cleared first, then re-verification runs with the
                        // stored sku and token, and its result may set isProSubs back to true.
                        if (!freshPurchase) {

                            resetSubscription()

                            startSubscriptionCheck(
                                proData.skuId,
                                proData.purchaseToken
                            )

                        } else {

                            // Unexpired: PRO is marked without calling the function, then device
                            // permission is checked.
                            AppPreferences.purchases.isProSubs = true

                            refreshDeviceStateNow()
                        }
                    }

                override fun onCancelled(error: DatabaseError) {

                    hideLoading()
                }
            }

        proNode?.addValueEventListener(valueLinksEventListener)
    }

    fun stopListening() {

        // Removes only the pro-node observer; the expiry and devices observers stay attached.
        proNode?.removeEventListener(valueLinksEventListener)

        listener = null
    }

    fun saveDeviceLink() {

        // Does nothing without a usable account id.
        if (!isReadyToSync()) return

        // removeValue deletes the node at the user reference; success and failure each lead to one
        // onSaved call.
        getUserReference().removeValue().addOnSuccessListener {

            onDeviceSaved()
        }.addOnFailureListener {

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
