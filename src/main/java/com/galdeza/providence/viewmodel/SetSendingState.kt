/*
 * Sets the send state to true; addSentComment sets it back to false.
 */
package com.galdeza.providence.viewmodel

    /**
     * 设置发送中状态
     */
internal fun setSendingState(setSendState: (Boolean) -> Unit) {
    setSendState(true)
}
