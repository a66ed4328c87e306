package app.billing

/**
 * Body of the pay call for an existing subscribe order: the order's id and the Google Play
 * purchase token that pays it.
 */
data class ReceiptInfo(
    val orderId: Int? = null,
    val receiptData: String? = null,
)
