package app.model

/**
 * Class which defines the FAQ item
 */
data class FaqItem2 (
    val question: String,
    val answer: String
)
