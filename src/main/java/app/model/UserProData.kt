/*
 * Holds a purchase record whose fields are all non-null strings, with the millisecond times left
 * unparsed.
 */
package app.model

data class UserProData (
    val packageName: String = "org.example.tidylinksv2",
    var purchaseToken: String = "",
    var skuId: String = "",
    var orderId: String = "",
    var expiryTimeMillis: String = "",
    var startTimeMillis: String = ""
)
