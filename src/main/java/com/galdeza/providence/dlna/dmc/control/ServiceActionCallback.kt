/*
 * Outcome of one device action: the parsed result or a failure message.
 */
package com.galdeza.providence.dlna.dmc.control

/**
 * 设备服务动作的结果
 */
interface ServiceActionCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(msg: String)
}
