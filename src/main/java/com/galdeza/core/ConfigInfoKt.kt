@file:JvmName("ConfigInfoKt")

package com.galdeza.core

/**
 * This is null until something assigns it, so readers must handle the missing value.
 */
@JvmField
var configInfo: ConfigInfo? = null

fun getConfigInfo() = configInfo
