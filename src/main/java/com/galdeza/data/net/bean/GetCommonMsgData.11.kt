package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * greyTheme is private, so it is decoded but cannot be read from outside this class.
 */
@Serializable
class GetCommonMsgData(
    private val greyTheme: String? = null
) {
    /**
     * Every field defaults to null, so decoding succeeds when a key is missing; callers must
     * null-check each value, including forceUpdating and newest.
     */
    @Serializable
    data class VersionMsg(
        val createTime: String? = null,
        val deviceType: String? = null,
        val downLoadUrl: String? = null,
        val forceUpdating: Boolean? = null,
        val greyTheme: String? = null,
        val id: String? = null,
        val msg: String? = null,
        val newest: Boolean? = null,
        val openScreenAdv: OpenScreenAdv? = null,
        val privacyVersion: Int? = null,
        val showGuide: Int? = null,
        val type: String? = null,
        val version: String? = null,
        val versionCode: String? = null
    )

    @Serializable
    data class Userterm(
        val desc: String? = null,
        val detailUrl: String? = null,
        val title: String? = null,
        val type: String? = null
    )

}
