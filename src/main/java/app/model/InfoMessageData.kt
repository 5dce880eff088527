/*
 * Bundles message text, duration, an optional click listener and action label, an icon and a
 * background colour.
 */
package app.model

import android.view.View

data class InfoMessageData(
    val message: String,
    val duration: Int,
    val listener: View.OnClickListener?,
    val icon: Int,
    val actionLabel: String?,
    val backgroundColor: Int
)
