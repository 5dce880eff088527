package app.model

/**
 * Class which defines the user device
 */
data class UserDevice(
    var index: Long = 0,
    var deviceName: String = "",
    var deviceUniqueId: String = ""
)
