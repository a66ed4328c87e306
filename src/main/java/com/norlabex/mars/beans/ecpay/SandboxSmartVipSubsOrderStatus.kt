package com.norlabex.mars.beans.ecpay

/**
 * Reordering these changes each constant's ordinal and compareTo result.
 */
enum class SandboxSmartVipSubsOrderStatus {
    WAIT_PAY,    // 待付款
    ACTIVE,         // 進行中
    PENDING,        // 凍結待啟用
    HOLD,           // 凍結
    FINISH;         // 結束
}
