/*
 * Pairs a description resource id with a drawable resource id.
 */
package app.model

data class CoachMarkPageAdapterItem(val descriptionRes: Int, val drawableRes: Int)
