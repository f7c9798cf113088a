/*
 * Holds one serializable record whose fields are all nullable and default to null.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when any key is missing.
 */
@Serializable
data class AppInfo(
    val appId: String? = null,
    val version: String? = null,
    val versionCode: Int? = null,
    val force: Boolean? = null,
    val apkUrl: String? = null,
    val upgradePoint: String? = null,
    val status: String? = null,
    val createTime: Long? = null
) {}
