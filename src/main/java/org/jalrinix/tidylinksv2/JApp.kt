/*
 * Builds app-wide shared state when the process starts: preference stores, a Firebase database
 * root reference with disk persistence off, the Firebase auth instance and the default night mode,
 * then hands off to StartupInitializer. Other code reads these through the companion's properties,
 * which stay null until onCreate has run.
 */
package org.jalrinix.tidylinksv2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import startup.StartupInitializer
import app.storage.AppPreferences
import app.storage.SecurePreferences

class JApp : Application() {
    override fun onCreate() {
        repository = AppPreferences(applicationContext)
        appContext = applicationContext
        // Persistence has to be switched off before this database instance is used anywhere else,
        // since the Firebase SDK rejects the setting afterwards.
        database = FirebaseDatabase.getInstance().apply {
            setPersistenceEnabled(false)
        }.reference
        auth = FirebaseAuth.getInstance()

        AppPreferences.storage.also { prefs ->
            when {
                // Sets the theme process-wide before any activity starts; dark mode is used only
                // when the stored flag is true.
                prefs.isNightMode -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
                else ->
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
            }
        }
        sessionStore = SecurePreferences(applicationContext)

        StartupInitializer.initialize(this)
        super.onCreate()
    }

    companion object {
        var repository: AppPreferences? = null
            private set

        /**
         * Secure store. Set up in [onCreate].
         */
        var sessionStore: SecurePreferences? = null
            private set
        val buffer = StringBuilder("")
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
            private set
        var database: DatabaseReference? = null
            private set

        var auth: FirebaseAuth? = null
            private set
    }
}
