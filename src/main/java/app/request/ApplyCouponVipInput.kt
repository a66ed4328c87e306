/*
 * Holds the coupon code, the only field, which stays mutable after construction.
 */
package app.request

data class ApplyCouponVipInput (
var coupon_code:String
)
