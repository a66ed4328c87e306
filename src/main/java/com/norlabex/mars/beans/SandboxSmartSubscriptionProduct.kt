/*
 * Each constant carries a product id string. Four of the ids are Google Play reserved android.test
 * ids.
 */
package com.norlabex.mars.beans

enum class SandboxSmartSubscriptionProduct(val id: String) {
    ProductOne("com.sandbox.mars.android"),
    AndroidTestPurchased("android.test.purchased"),
    AndroidTestCanceled("android.test.canceled"),
    AndroidTestRefunded("android.test.refunded"),
    AndroidTestItemUnavailable("android.test.item_unavailable"),
}
