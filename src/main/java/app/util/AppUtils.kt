/*
 * Android helper functions used across the app. They build the uncategorized category, point at
 * the current user's Topics, Links and Tags nodes in the cloud database, check login and
 * connectivity, and hide the keyboard. They also launch intents for URLs, sharing and the store
 * page, decode Base64 images and highlight underscore-separated tags. Several helpers read shared
 * state from AppPreferences (context, storage, auth, cloudDatabaseReference), while the Fragment
 * extensions resolve context and resources through the fragment itself.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.Base64
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.storage.AppPreferences
import app.config.AppConstants
import app.model.Category
import com.google.firebase.database.DatabaseReference
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.data.JAppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * getString throws IllegalStateException when the fragment is not attached. The uncategorized
 * category uses MAIN_CATEGORIES_ID for both its id and its parent.
 */
fun Fragment.createUncategorizedCategory(): Category {
    return Category(
            name = this.getString(R.string.j_links_without_category),
            image = "ic_categories_24dp",
            _id = AppConstants.MAIN_CATEGORIES_ID,
            parentId = AppConstants.MAIN_CATEGORIES_ID
    )
}

fun FragmentManager.getPrimaryNavigationFragment(): Fragment?{
    // The nav host's current screen; null when there is no primary navigation fragment or it holds
    // no screen yet.
    return this.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
}

/**
 * Builds the same category as the Fragment extension above, but it resolves the name through
 * AppPreferences.context, so it needs no attached fragment.
 */
fun createUncategorizedCategory(): Category {
    return Category(
            name = AppPreferences.context.getString(R.string.j_links_without_category),
            image = "ic_categories_24dp",
            _id = AppConstants.MAIN_CATEGORIES_ID,
            parentId = AppConstants.MAIN_CATEGORIES_ID
    )
}

fun decodeBase64Drawable(context: Context, compressedImage: String): Drawable {
    // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
    // returns null when the bytes are not a decodable image.
    val decodedString = Base64.decode(compressedImage, Base64.DEFAULT)
    val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    return BitmapDrawable(context.resources, decodedByte)
}

fun createDatabase(): JAppDatabase {
    // Each call makes a new Job and an IO scope and hands them to getDatabase; nothing here keeps
    // or cancels them.
    val parentJob = Job()
    // Creates a CoroutineScope whose context combines the dispatcher with parentJob as its Job
    val coroutineScope = CoroutineScope(Dispatchers.IO + parentJob)
    return JAppDatabase.getDatabase(AppPreferences.context, coroutineScope)
}

fun Fragment.getDrawableId(string: String): Int {
    // getIdentifier returns 0 when no drawable with that name exists in the given package, and
    // context!! throws NullPointerException when the fragment has no context.
    return this.context!!.resources.getIdentifier(string, "drawable", "org.example.tidylinksv2")
}

fun getCategoriesReference(): DatabaseReference {
    // The path is users/<stored user id>/Topics, and the !! throws NullPointerException when no id
    // is stored; the Links and Tags references below differ only in the last child.
    return AppPreferences.cloudDatabaseReference.child("users").child(AppPreferences.storage.userAccountFirebaseId!!).child("Topics")
}

fun getLinksReference(): DatabaseReference {
    return AppPreferences.cloudDatabaseReference.child("users").child(AppPreferences.storage.userAccountFirebaseId!!).child("Links")
}

fun getTagsReference(): DatabaseReference {
    return AppPreferences.cloudDatabaseReference.child("users").child(AppPreferences.storage.userAccountFirebaseId!!).child("Tags")
}

/**
 * Extension method to hide the keyboard
 * **/
fun Fragment.hideKeyboard() {
    val view = activity?.currentFocus
    // With no focused view there is no window token to hide from, so nothing happens.
    if (view != null) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm. hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Extension method to load night mode boolean
 * returns true if **getString(R.string.mode)** does not match "Day"
 * **/
fun Fragment.isNightMode(): Boolean {
    return this.getString(R.string.mode) != "Day"
}


fun AppCompatActivity.isNetworkAvailable(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Below API 23 (M) the result is always false. From M on, a missing active network or missing
    // capabilities returns false early, and only Wi-Fi, cellular or Ethernet transports count as
    // available.
    val result: Boolean = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            val networkCapabilities = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false
            when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
        else -> false
    }

    return result
}

fun Fragment.isNetworkAvailable(): Boolean {
    // This runs the same check as the activity version, but requireContext throws
    // IllegalStateException when the fragment is not attached.
    val connectivityManager = this.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val result: Boolean = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            val networkCapabilities = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false

            when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }

        else -> false
    }

    return result
}

fun isUserLoggedIn(): Boolean {
    // All three conditions must hold: a stored id other than the placeholder string, a current
    // auth user, and the stored isLoggedIn flag.
    return if (AppPreferences.storage.userAccountFirebaseId != "no user _id") {
        AppPreferences.auth.currentUser != null && AppPreferences.storage.isLoggedIn
    } else {
        false
    }
}

fun hasUserId(): Boolean {
    // Unlike isUserLoggedIn, this checks only the stored id, not the auth state or the login flag.
    return AppPreferences.storage.userAccountFirebaseId != "no user _id"
}

fun Fragment.openUrl(url: String) {
    if (url.startsWith("http://", ignoreCase = false) || url.startsWith("https://", ignoreCase = false)) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } else {
        showToast(getString(R.string.j_invalid_url))
    }
}

/**
 * Extension method to open the app in the Play Store / Google Play
 * **/
fun Fragment.openPlayStore() {
    // The market: scheme is tried first; if no app handles it, the ActivityNotFoundException is
    // caught and the store's web page is opened instead.
    val uri = "market://details?id=" + requireContext().packageName
    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
    // launches it as its own task.
    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    try {
        startActivity(myAppLinkToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().packageName)))
    }
}


fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(activity, message, duration).show()
}

fun highlightTags(tagsText: String): SpannableString {
    // Replacing "_" with " " keeps the length, so offsets found in tagsText match resultText.
    // Example: "a_bb" highlights 0..1 and 2..4. Each tag is highlighted at its own position, so a
    // repeated tag is highlighted every time.
    val matchedWords = tagsText.split("_")
    val resultText = tagsText.replace("_", " ")
    val spanString = SpannableString(resultText)
    var start = 0
    // Consecutive underscores yield empty tags, which add zero-length spans while start still
    // advances past each separator.
    matchedWords.forEach { i ->
        spanString.setSpan(BackgroundColorSpan(Color.DKGRAY),
                start,
                start + i.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start += i.length + 1
    }
    return spanString
}

fun Fragment.shareText(url: String) {
    // ACTION_SEND is started without a chooser, and startActivity throws ActivityNotFoundException
    // when no app accepts text/plain.
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, url)
    intent.type = "text/plain"
    startActivity(intent)
}
