package app.billing

/**
 * Body of the receipt upload for a purchase made without a server order: the store product id
 * and the Google Play purchase token.
 */
data class PurchaseInfo(
    val platformProductId: String? = null,
    val receiptData: String? = null,
)
