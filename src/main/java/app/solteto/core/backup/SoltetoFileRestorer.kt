/*
 * Restores saved links and categories from a JSON backup and reports start, success or error to an
 * optional RestoreListener. As a lifecycle observer it registers an activity-result launcher in
 * onCreate, routing results into a FileResultCallback built around this restorer. The JSON text
 * then arrives through restoreFromJson.
 */
package app.solteto.core.backup

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import backup.BackupManager
import backup.FileResultCallback
import backup.FileRestorer
import backup.RestoreListener

import model.Category
import model.Link

// Class to perform restore from file

class SoltetoFileRestorer(
    val registry: ActivityResultRegistry
) : DefaultLifecycleObserver, FileRestorer {

    var restoreListener: RestoreListener? = null
    /**
     * Assigned only in onCreate, and using it before then throws because it is lateinit.
     */
    lateinit var restoreLauncher: ActivityResultLauncher<Intent>
    lateinit var backupManager: BackupManager

    override fun onError(message: String?) {
        restoreListener?.onRestoreError(message)
    }

    override fun restoreFromJson(json: String?) {
        val gson = Gson()
        val stringListType = object : TypeToken<List<String?>?>() {}.type
        val linkListType = object : TypeToken<List<Link?>?>() {}.type
        val categoryListType = object : TypeToken<List<Category?>?>() {}.type

        try {
            restoreListener?.onRestoreStart()
            // The outer JSON must be a string array whose first element holds the category list
            // and whose second holds the link list. A null result, too few elements or malformed
            // JSON throws into the catch, which reports an error with a null message.
            val jsons = gson.fromJson<Any?>(json, stringListType) as List<String>
            val categories = gson.fromJson<Any?>(jsons[0], categoryListType) as List<Category>
            val links = gson.fromJson<Any?>(jsons[1], linkListType) as List<Link>
            restoreListener?.onRestoreSuccess(links, categories)
        } catch (e: Exception) {
            restoreListener?.onRestoreError(null)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val activityResultContract = ActivityResultContracts.StartActivityForResult()
        val activityResultCallback = FileResultCallback(this)

        restoreLauncher = registry.register(
            "a-key",
            activityResultContract,
            activityResultCallback
        )
    }

}
