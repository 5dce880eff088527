/*
 * Lists the background color choices, each tied to a lowercase string key kept in a mutable value
 * property.
 */
package org.jalrinix.tidylinksv2.model

enum class BackgroundColor(var value: String) {
    GRAY("white"),
    LIME_GREEN("lime_green"),
    SEAFOAM_GREEN("seofoam_green"),
    VIOLET("violet"),
    MELON_ORANGE("melon_orange"),
    ELECTRIC_BLUE("electric_blue"),
    BABY_BLUE("baby_blue"),
    BLACK("black"),
    CREAM_YELLOW("cream_yellow"),
    LEMONADE_PINK("lemonade_pink")
}
