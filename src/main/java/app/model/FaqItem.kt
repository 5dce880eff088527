/*
 * Holds one question and answer pair, with an optional video link.
 */
package app.model

data class FaqItem(
    val question: String,
    val answer: String,
    var videoUrl: String = ""
)
