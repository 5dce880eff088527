/*
 * Immutable id and tag pair; data-class equality compares both fields.
 */
package app.model

data class CustomIcon(val id: Int, val tag: String)
