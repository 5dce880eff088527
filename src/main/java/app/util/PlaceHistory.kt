package app.util

import com.google.gson.Gson
import app.storage.AppPreferences
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun containsPlace(place: String): Boolean {
    val placeList = loadPlaces()
    return placeList.contains(place)
}

/**
 * Absent or empty JSON yields an empty mutable list, so callers can add to it without a null
 * check.
 */
private fun loadPlaces(): MutableList<String> {
    val gson = Gson()
    val placeListString: String? = AppPreferences.storage.placeWhereUserHasBeen
    val type: Type = object : TypeToken<List<String?>?>() {}.type
    return if (placeListString.isNullOrEmpty()) ArrayList() else gson.fromJson(placeListString, type)
}


fun addPlace(place: String) {  // Load the stored places, add the new one and save the list back
    val gson = Gson()
    val placeList = loadPlaces()
    // Duplicates are not filtered here. Check containsPlace first to avoid them.
    placeList.add(place)
    val placeListJSON: String = gson.toJson(placeList)
    AppPreferences.storage.placeWhereUserHasBeen = placeListJSON
}

/**
 * Forgets every place visited, so each screen fetches its data from the cloud again: used when the
 * signed-in account changes.
 */
object InfoAction {
    fun reset() {
        AppPreferences.storage.placeWhereUserHasBeen = ""
    }
}
