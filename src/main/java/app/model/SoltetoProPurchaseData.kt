package app.model

/**
 * Same fields and defaults as UserProData; millisecond times remain unparsed strings.
 */
data class SoltetoProPurchaseData (
    val packageName: String = "org.example.tidylinksv2",
    var purchaseToken: String? = "",
    var skuId: String? = "",
    var orderId: String = "",
    var expiryTimeMillis: String = "",
    var startTimeMillis: String = "",
)
