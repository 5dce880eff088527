/*
 * Shares the password layout with the create dialog, keeping the enter title and the visible
 * forgot control. Confirm compares the typed text with the password kept in the app preferences. A
 * match goes to the listener, and anything else sets an error on the field. Neither button
 * dismisses the dialog, so the listener decides when it closes.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.storage.AppPreferences
import org.jalrinix.tidylinksv2.R

/**
 * Asks for the private categories' password. Only the stored password confirms; a wrong one shows
 * an error and the dialog stays open. "Forgot password" goes to recovery.
 */
class PasswordDialog(
    context: Context,
    private val listener: PasswordDialogListener
) : Dialog(context) {

    interface PasswordDialogListener {
        fun onPasswordConfirmed()
        fun onPasswordRecovery()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.password_title).setText(R.string.password_enter_title)
        val input = findViewById<EditText>(R.id.password_input)
        findViewById<Button>(R.id.password_confirm).setOnClickListener {
            // An exact, case-sensitive string match with no trimming, so an entry with a trailing
            // space counts as wrong.
            if (input.text.toString() == AppPreferences.storage.privateCategorySetPasswordDialog) {
                listener.onPasswordConfirmed()
            } else {
                input.error = context.getString(R.string.password_wrong)
            }
        }
        findViewById<Button>(R.id.password_forgot).setOnClickListener { listener.onPasswordRecovery() }
    }
}
