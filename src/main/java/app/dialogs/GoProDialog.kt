/*
 * Sets the alert's title, message and two buttons before super.onCreate, so they are in place when
 * AlertDialog builds its content.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import org.jalrinix.tidylinksv2.R

/** Invites the user to get the pro plan; the listener opens the purchase options. */
class GoProDialog(context: Context, private val listener: GoProListener) : AlertDialog(context) {

    fun interface GoProListener {
        fun onGoPro()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle(R.string.go_pro_title)
        setMessage(context.getString(R.string.go_pro_explanation))
        // The positive button only calls the listener. AlertDialog's own button handling closes
        // the dialog after either click.
        setButton(BUTTON_POSITIVE, context.getString(R.string.go_pro)) { _, _ -> listener.onGoPro() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.not_now)) { _, _ -> dismiss() }
        super.onCreate(savedInstanceState)
    }
}
