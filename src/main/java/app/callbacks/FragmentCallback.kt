/*
 * Declares the calls a screen makes to its hosting activity: messages, navigation and bottom bar
 * visibility, sheets, dialogs, billing, clipboard and cancelled or collapsed screens.
 * showInfoMessage defaults to a long Snackbar with no action.
 */
package app.callbacks

import androidx.navigation.NavDirections
import com.google.android.material.snackbar.Snackbar

/**
 * What the screens ask of the activity that hosts them (JMainActivity).
 */
interface FragmentCallback {
    fun showInfoMessage(infoMessageType: String, message: String, duration: Int = Snackbar.LENGTH_LONG, action: String? = null)
    fun setNavVisibility(visible: Boolean)
    fun setBottomBarVisible(shouldShow: Boolean)
    fun showAddLinkSheet()
    fun onStartBilling()
    fun onAccountClicked()
    fun readClipboard()
    fun addLinkFromUrl(url: String)
    fun setDarkMode(isNightModeOn: Boolean)
    fun showWebViewProDialog(title: String?, link: String?)
    fun onNoteCancelled()
    fun onPreviewCollapsed()
    fun onAddLinkCancelled()
}
