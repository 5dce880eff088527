package app.billing

import app.model.SoltetoProPurchaseData
import app.util.hasUserId
import repository.ProRepository

/**
 * Records a Pro subscription purchase in the signed-in user's cloud data (users/<id>/Pro), where
 * the subscription check finds it and has it verified.
 */
class SubscriptionRecorder(private val listener: Listener) {

    /** The host of a purchase being recorded. */
    interface Listener

    fun record(sku: String, token: String, autoRenew: Boolean) {
        if (hasUserId()) {
            ProRepository().saveProInfo(SoltetoProPurchaseData(purchaseToken = token, skuId = sku))
        }
    }
}
