/*
 * Pairs a SettingsItem tag with an item name and an integer resource id.
 */
package app.model

import org.jalrinix.tidylinksv2.model.SettingsItem

data class MainSettingsItem(
    var tag: SettingsItem,
    var itemName: String,
    var resourceId: Int
)
