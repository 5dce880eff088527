/*
 * Reads and writes the isProEnabled and isProActive flags on AppPreferences.storage directly, and
 * holds no state of its own.
 */
package ui.viewmodels

import androidx.lifecycle.ViewModel
import app.storage.AppPreferences

class ProFlagsViewModel : ViewModel() {

    fun isProEnabled(): Boolean {
        return AppPreferences.storage.isProEnabled
    }

    fun isProActive(): Boolean {
        return AppPreferences.storage.isProActive
    }

    fun enablePro() {
        AppPreferences.storage.isProEnabled = true
    }

    fun disablePro() {
        AppPreferences.storage.isProActive = false
    }
}
