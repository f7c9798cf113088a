/*
 * Seven named order button states, one of them BTN_STATE_NONE, each identified only by name.
 */
package com.galdeza.providence.screen

enum class OrderBtnTag {
    BTN_STATE_NONE,
    BTN_STATE_SEND_MESSAGE,
    BTN_STATE_DELIVERY,
    BTN_STATE_NOTICE,
    BTN_STATE_CHECK_LOGISTICS,
    BTN_STATE_CHECK_PROGRESS,
    BTN_STATE_ALREADY_DELIVERY_REFUND_DES,
}
