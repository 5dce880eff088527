/*
 * Lists the tag colors, each paired with a lowercase string key.
 */
package org.jalrinix.tidylinksv2.model

enum class TagColor(val value:String) {
    ORANGE("orange"),
    GREEN("green"),
    GREY("grey"),
    PINK("purple"),
    RED("red"),
}
