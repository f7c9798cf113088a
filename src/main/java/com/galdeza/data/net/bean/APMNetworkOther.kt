/*
 * Serializable holder of optional network fields, each null when its key is missing.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is_main_process maps onto isMainProcess.
 */
@Serializable
data class APMNetworkOther(
    val libcore: String? = null,
    val version: String? = null,
    @SerialName("is_main_process")
    val isMainProcess: Boolean? = null
)
