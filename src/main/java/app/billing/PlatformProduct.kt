package app.billing

import com.norlabex.mars.beans.ecpay.SandboxSmartVipSubsOrderStatus

/**
 * A VIP subscription order as the EcPay API returns it, parsed by Gson. Every field may be absent
 * from the reply, so all are nullable.
 */
data class PlatformProduct(
    /** The order's id, which a Google Play token is attached to. */
    val id: Int? = null,
    /** The id of the server task whose status is queried after a purchase. */
    val taskId: Int? = null,
    /** The store product this order is for, matched against the app's product id. */
    val platformProductId: String? = null,
    val status: SandboxSmartVipSubsOrderStatus? = null,
)
