package ui.viewmodels

import androidx.lifecycle.ViewModel
import app.preferences.AppPreferences

/**
 * Holds no state of its own. Each call reads or writes the AppPreferences singleton, so results
 * always match the stored values.
 */
class ProFlagsViewModel : ViewModel() {

    fun isProEnabled(): Boolean {
        return AppPreferences.getInstance().isProEnabled()
    }

    fun isProActive(): Boolean {
        return AppPreferences.getInstance().isProActive()
    }

    fun enablePro() {
        AppPreferences.getInstance().setProEnabled(true)
    }

    fun disablePro() {
        AppPreferences.getInstance().setProActive(false)
    }
}
