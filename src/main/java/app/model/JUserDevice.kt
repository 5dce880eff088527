package app.model

/**
 * Class which defines the user device
 */
data class JUserDevice(
    var index: Long = 0,
    var deviceName: String = "",
    var deviceUniqueId: String = ""
)
