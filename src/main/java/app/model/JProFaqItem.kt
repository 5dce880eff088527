package app.model

/**
 * Class which defines the FAQ item
 */
data class JProFaqItem (
    val question: String,
    val answer: String
)
