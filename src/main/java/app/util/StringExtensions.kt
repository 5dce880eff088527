/*
 * String helpers for checking an email address, capping length and wrapping text as an Editable.
 */
package app.util

import android.text.Editable
import android.text.TextUtils
import android.util.Patterns

fun String.isValidEmail(): Boolean {
    // isEmpty is checked first, so an empty string returns false before the pattern runs.
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.truncateText(): String {
  return  when {
            // Strings longer than 400 characters keep only their first 399.
            this.length > 400 -> {
                substring(0, 399)
            }
            else -> {
                substring(0, lastIndex)
            }
    }
}

fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}
