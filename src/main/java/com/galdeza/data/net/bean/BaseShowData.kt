/*
 * Pairs an optional payload of any type with a required showType label.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
data class BaseShowData<T>(
    var showType: String,
    var data: T? = null
)
