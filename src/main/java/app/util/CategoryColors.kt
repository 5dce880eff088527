/*
 * Turns a category's BackgroundColor into a resolved color int for light or dark mode, and turns a
 * stored value string back into a BackgroundColor. A caller can go through colorFromValue first,
 * then getCategoryBackground, which picks one of two private palettes. Every color is read with
 * ContextCompat from AppPreferences.context, so that context must be set before any of these
 * functions run. Any constant not listed, BLACK among them, lands on a black fallback in either
 * palette.
 */
package app.util

import androidx.core.content.ContextCompat
import app.storage.AppPreferences
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.model.BackgroundColor

/**
 * Dark-mode palette: each of the eight listed constants maps to its category_background_dark_
 * color, and the else branch gives BLACK and any other constant the dark-mode black.
 */
private fun getDarkBackgroundColor(hexValue: BackgroundColor) =
    when (hexValue) {
        BackgroundColor.LIME_GREEN -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_lime_green) }
        BackgroundColor.SEAFOAM_GREEN -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_seafoam_green) }
        BackgroundColor.VIOLET -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_violet)}
        BackgroundColor.MELON_ORANGE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_melon_orange)}
        BackgroundColor.ELECTRIC_BLUE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_electric_blue)}
        BackgroundColor.BABY_BLUE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_baby_blue)}
        BackgroundColor.CREAM_YELLOW -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_cream_yellow)}
        BackgroundColor.LEMONADE_PINK -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_dark_lemonade_pink)}
        else -> {
            ContextCompat.getColor(AppPreferences.context, R.color.category_background_black_dark_mode)
        }
    }

/**
 * Light-mode twin of getDarkBackgroundColor, with the same eight named cases; its fallback is
 * category_background_black rather than the dark-mode variant.
 */
private fun getLightBackgroundColor(hexValue: BackgroundColor): Int {
    return when (hexValue) {
        BackgroundColor.LIME_GREEN -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_lime_green) }
        BackgroundColor.SEAFOAM_GREEN -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_seafoam_green) }
        BackgroundColor.VIOLET -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_violet)}
        BackgroundColor.MELON_ORANGE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_melon_orange)}
        BackgroundColor.ELECTRIC_BLUE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_electric_blue)}
        BackgroundColor.BABY_BLUE -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_baby_blue)}
        BackgroundColor.CREAM_YELLOW -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_cream_yellow)}
        BackgroundColor.LEMONADE_PINK -> { ContextCompat.getColor(AppPreferences.context, R.color.category_background_lemonade_pink)}
        else -> {
            ContextCompat.getColor(AppPreferences.context, R.color.category_background_black)
        }
    }
}

/**
 * Picks the palette by isDarkMode, so VIOLET with true returns category_background_dark_violet,
 * and VIOLET with false returns category_background_violet.
 */
fun getCategoryBackground(
    colorSelected: BackgroundColor,
    isDarkMode: Boolean
): Int {

    return when (isDarkMode) {
        false -> getLightBackgroundColor(colorSelected)
        true -> getDarkBackgroundColor(colorSelected)
    }
}

/**
 * Returns the text color for a category name: category_name_black_dark_mode in dark mode,
 * category_name_black otherwise.
 */
fun getCategoryNameColor(
    colorSelected: BackgroundColor,
    isDarkMode: Boolean
): Int {

    return when (isDarkMode) {
        true -> {
            ContextCompat.getColor(
                AppPreferences.context,
                R.color.category_name_black_dark_mode
            )
        }
        else -> {
            ContextCompat.getColor(
                AppPreferences.context,
                R.color.category_name_black
            )
        }
    }
}

/**
 * Writes false to both the dark and the light category-color flags in AppPreferences.storage.
 */
fun resetColorPreferences() {
    AppPreferences.storage.darkCategoryColors = false
    AppPreferences.storage.lightCategoryColors = false
}

/**
 * Compares hex against each constant's value string in turn; a null or unmatched value yields
 * BLACK, which both palettes then render with their black fallback.
 */
fun colorFromValue(hex: String?): BackgroundColor = when (hex) {
    BackgroundColor.LIME_GREEN.value -> BackgroundColor.LIME_GREEN
    BackgroundColor.SEAFOAM_GREEN.value -> BackgroundColor.SEAFOAM_GREEN
    BackgroundColor.VIOLET.value -> BackgroundColor.VIOLET
    BackgroundColor.MELON_ORANGE.value -> BackgroundColor.MELON_ORANGE
    BackgroundColor.ELECTRIC_BLUE.value -> BackgroundColor.ELECTRIC_BLUE
    BackgroundColor.BABY_BLUE.value -> BackgroundColor.BABY_BLUE
    BackgroundColor.CREAM_YELLOW.value -> BackgroundColor.CREAM_YELLOW
    BackgroundColor.LEMONADE_PINK.value -> BackgroundColor.LEMONADE_PINK
    else -> BackgroundColor.BLACK
}
