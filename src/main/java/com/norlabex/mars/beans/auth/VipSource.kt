/*
 * Enumerates four VIP source identifiers: WC, Coupon, Android and iOS.
 */
package com.norlabex.mars.beans.auth

enum class VipSource {
    WC,
    Coupon,
    Android,
    iOS,
}
