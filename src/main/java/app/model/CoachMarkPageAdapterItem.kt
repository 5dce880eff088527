package app.model

/**
 * Both fields hold resource IDs, not resolved text or images.
 */
data class CoachMarkPageAdapterItem(val titleResId: Int, val imageResId: Int)
