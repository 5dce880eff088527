package app.drive

/**
 * What GoogleDriveService reports back to the screen that uses it.
 */
interface DriveCallback {
    fun onBackupCreated()
    fun onBackupRequested()
    fun onRestoreBackup(jsonFile: String)
    fun onError(exception: String)
    fun onSignInCancelled()
}
