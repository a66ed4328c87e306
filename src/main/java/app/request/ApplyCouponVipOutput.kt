/*
 * Carries the coupon, user and task UUIDs plus a notify flag.
 */
package app.request

import java.util.UUID

data class ApplyCouponVipOutput (
val vipCouponId: UUID,

val userId: UUID,

val taskId: UUID,
val notify : Boolean
)
