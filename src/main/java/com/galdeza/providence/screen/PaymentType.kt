package com.galdeza.providence.screen

/**
 * How an item is paid for.
 */
enum class PaymentType {
    POINT, // 会员积分支付
    RMB, // 人民币支付
}
