package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 最新版本 */
@Serializable
data class NewestVersionInfo(
    val version: String? = null,
    val versionCode: String? = null,
    val downLoadUrl: String? = null,
    val forceUpdating: Boolean? = null,
    val msg: String? = null,
)
