/*
 * Reuses the password layout for setting a new password: the title changes and the forgot-password
 * control is hidden. A non-empty entry is stored in the app preferences and reported to the
 * listener. An empty entry puts an error on the field and stores nothing. The dialog never
 * dismisses itself, so closing it is left to the listener or the user.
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
 * Creates the password that opens private categories. An empty password is refused.
 */
class PasswordCreateDialog(
    context: Context,
    private val listener: PasswordCreateListener
) : Dialog(context) {

    interface PasswordCreateListener {
        fun onPasswordCreated()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before the content is set, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.password_title).setText(R.string.password_create_title)
        findViewById<View>(R.id.password_forgot).visibility = View.GONE
        val input = findViewById<EditText>(R.id.password_input)
        findViewById<Button>(R.id.password_confirm).setOnClickListener {
            val password = input.text.toString()
            if (password.isEmpty()) {
                input.error = context.getString(R.string.password_empty)
            } else {
                AppPreferences.storage.privateCategorySetPasswordDialog = password
                listener.onPasswordCreated()
            }
        }
    }
}
