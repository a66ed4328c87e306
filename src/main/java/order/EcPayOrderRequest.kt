package order

import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct

/**
 * Body that creates a subscribe order on the server, for the app's subscription product.
 */
data class EcPayOrderRequest(
    val platformProductId: String = SandboxSmartSubscriptionProduct.ProductOne.id,
)
