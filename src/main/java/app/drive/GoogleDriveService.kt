/*
 * Sign-in and file-picker results come back from the activity through the two onActivityResult
 * methods, which turn them into DriveCallback calls. createBackup gets an access token, uploads
 * the JSON, deletes the backup stored before it and records the new file id and date. All network
 * work runs on one background thread, and every outcome is posted back to the main thread. release
 * shuts that thread down, after which the executor rejects any further createBackup call.
 */
package app.drive

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.storage.AppPreferences
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Backs the app's data up to the user's Google Drive, and reads a backup file back. Signs in with
 * Google Sign-In and the Drive file scope; uploads through Drive's REST API at the address the
 * preferences hold (Google's unless a setting points elsewhere). The new backup replaces the
 * previous one, whose file id and date are kept in the secure preferences.
 */
class GoogleDriveService(private val activity: Activity, private val callback: DriveCallback) {
    /**
     * A single thread runs uploads one at a time, so two backups started from this service never
     * update the stored file id at once.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())

    fun getSignInClient(): GoogleSignInClient = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DRIVE_FILE_SCOPE))
            .build()
    )

    fun onActivityResultToSignIn(resultCode: Int, data: Intent?) {
        // A signed-in account leads to onBackupRequested, and a failed or cancelled sign-in leads
        // to onSignInCancelled.
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { callback.onBackupRequested() }
            .addOnFailureListener { callback.onSignInCancelled() }
    }

    fun getFilePickerIntent(): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")

    fun onActivityResultToOpenFilePicker(resultCode: Int, data: Intent?) {
        // A cancelled picker and an empty result are both reported as onSignInCancelled, the same
        // call a cancelled sign-in makes.
        val file = data?.data
        if (resultCode != Activity.RESULT_OK || file == null) {
            callback.onSignInCancelled()
            return
        }
        try {
            // The whole file is read as text on the calling thread and closed by use. A missing
            // stream (the !! throwing) or a read error is caught and reported through onError.
            callback.onRestoreBackup(activity.contentResolver.openInputStream(file)!!.bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            callback.onError(e.toString())
        }
    }

    fun createBackup(prefix: String, json: String) {
        // Uses the account from the last sign-in. With none, no request is made and
        // onSignInCancelled is reported.
        val account = GoogleSignIn.getLastSignedInAccount(activity)?.account
        if (account == null) {
            callback.onSignInCancelled()
            return
        }
        executor.execute {
            try {
                // getToken blocks on the network, which is why it runs on the executor and not on
                // the main thread.
                val token = GoogleAuthUtil.getToken(activity, account, "oauth2:$DRIVE_FILE_SCOPE")
                // The date has day precision, so two backups on the same day get the same file
                // name after the prefix.
                val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                val drive = AppPreferences.storage.driveAddress
                // The upload's JSON reply carries the new file's id. If the reply has no id,
                // getString throws and the stored old id is left as it was.
                val id = JSONObject(send(token, "POST", "$drive$UPLOAD_PATH", "$prefix$date.json", json)).getString("id")
                // The old backup is deleted only after the new upload has succeeded, so a failed
                // upload leaves the previous copy in place. A null or empty stored id skips the
                // delete.
                AppPreferences.purchases.oldDriveBackupFileId?.takeIf { it.isNotEmpty() }
                    ?.let { send(token, "DELETE", "$drive$FILES_PATH/$it", null, null) }
                // Stored only after both requests succeed. The next backup deletes the file with
                // this id.
                AppPreferences.purchases.oldDriveBackupFileId = id
                AppPreferences.purchases.lastBackDate = date
                // Both outcomes are posted to the main looper, so the callback runs on the UI
                // thread and not on the executor.
                mainThread.post { callback.onBackupCreated() }
            } catch (e: Exception) {
                mainThread.post { callback.onError(e.toString()) }
            }
        }
    }

    fun release() {
        executor.shutdown()
    }

    /** A Drive request; with a file name and content, a multipart upload of that file. */
    private fun send(token: String, method: String, url: String, name: String?, content: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (content != null) {
            // The boundary separates the parts and must not occur inside them. The current time
            // gives a new value for each request.
            val boundary = "backup${System.currentTimeMillis()}"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "multipart/related; boundary=$boundary")
            connection.outputStream.bufferedWriter().use {
                // The multipart/related body has two parts: the metadata JSON with the file name,
                // then the content, closed by the boundary followed by "--". quote escapes the
                // name, so a quote in the prefix cannot break the metadata JSON.
                it.write("--$boundary\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" +
                    "{\"name\":${JSONObject.quote(name)}}\r\n--$boundary\r\nContent-Type: application/json\r\n\r\n" +
                    "$content\r\n--$boundary--")
            }
        }
        // Any status outside 200 to 299 becomes an IOException, which createBackup reports through
        // onError. Reading responseCode also sends requests that have no body, such as DELETE.
        if (connection.responseCode !in 200..299) throw IOException("Drive answered ${connection.responseCode}")
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    private companion object {
        const val DRIVE_FILE_SCOPE = "https://www.googleapis.com/auth/drive.file"
        /**
         * Paths are appended to the stored Drive address. FILES_PATH followed by "/" and an id
         * names one file.
         */
        const val FILES_PATH = "/drive/v3/files"
        const val UPLOAD_PATH = "/upload/drive/v3/files?uploadType=multipart"
    }
}
