package app.model

/**
 * A tutorial's title, and the number that tells which tutorial it opens.
 */
data class TutorialItem(val name: String, val tag: Int)
