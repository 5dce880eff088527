package repository

import app.bookmarks.AbstractCloudNodes
import app.model.SoltetoProPurchaseData
import app.model.UserDevice

/**
 * The signed-in user's Pro data in the cloud: the purchase under users/<id>/Pro, and the device
 * slots under users/<id>/Devices, each stored under its slot index.
 */
class ProRepository : AbstractCloudNodes() {

    fun saveDevice(device: UserDevice) {
        getUserReference().child("$devicesLabel/${device.index}").setValue(device)
        updateLastUpdated()
    }

    fun addDevice(device: UserDevice) = saveDevice(device)

    fun updateDevice(device: UserDevice) = saveDevice(device)

    fun saveProInfo(proInfo: SoltetoProPurchaseData) {
        getUserReference().child(proLabel).setValue(proInfo)
        updateLastUpdated()
    }

    /**
     * Frees the device slot at this index: it keeps its index, and loses its name and device id.
     */
    fun updateTimestamp(index: Long) = saveDevice(UserDevice(index))
}
