package app.model

/**
 * Class which defines the user account
 */
data class UserAccount(
    var email: String = "no email",
    var name: String = "no name",
    var provider: String = "no provider",
    var userFirebaseId: String = "no user _id",
)
