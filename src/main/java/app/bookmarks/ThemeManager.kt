/*
 * Keeps the chosen color theme in AppPreferences and applies it to activities through a single
 * lazily created ThemeManager. changeTheme stores a value that applyThemeStyle later reads when an
 * activity applies its style.
 */
package app.bookmarks

import androidx.appcompat.app.AppCompatActivity
import app.storage.AppPreferences
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.TagColor

class ThemeManager private constructor() {


    companion object {

        private var instance: ThemeManager? = null

        // We can get a single centralized instance.
        fun getInstance(): ThemeManager {
            if (instance == null) {
                instance = ThemeManager()
            }
            return instance!!
        }

    }

    /**
     * Saves the selected theme and recreates the activity so it takes effect
     */
    fun changeTheme(activity: AppCompatActivity, theme: String) {
        AppPreferences.storage.currentTheme = theme
        // Recreate runs after the store, so the rebuilt activity reads the new value.
        activity.recreate()
    }

    /**
     * Applies the saved theme style to the activity
     */
    fun applyThemeStyle(activity: AppCompatActivity) {

        val selectedTheme = getSavedTheme()
        // Maps stored tag color values to styles. Any other value, for example an unrecognized
        // string, falls through to the green style.
        if(selectedTheme == TagColor.ORANGE.value) {
            activity.setTheme(R.style.AppColorThemeOrange)
        } else if (selectedTheme == TagColor.GREY.value) {
            activity.setTheme(R.style.AppColorThemeGray)
        }else if (selectedTheme == TagColor.GREEN.value) {
            activity.setTheme(R.style.AppColorThemeGreen)
        } else if (selectedTheme == TagColor.RED.value) {
            activity.setTheme(R.style.AppColorThemeRed)
        } else if (selectedTheme == TagColor.PINK.value) {
            activity.setTheme(R.style.AppColorThemePink)
        } else {
            activity.setTheme(R.style.AppColorThemeGreen)
        }
    }

    fun getSavedTheme(): String {
        // The !! throws NullPointerException when no theme is stored, and applyThemeStyle passes
        // that on.
        return AppPreferences.storage.currentTheme!!
    }
}
