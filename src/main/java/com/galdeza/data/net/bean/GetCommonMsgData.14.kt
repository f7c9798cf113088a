package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
class GetCommonMsgData {
    /**
     * Defaulting phone to null lets a payload without it decode instead of throwing.
     */
    @Serializable
    data class WjjCommon(
        val phone: String?=null
    )
    /**
     * Every field defaults to null, so payloads lacking any key still decode; callers must
     * null-check each value.
     */
    @Serializable
    data class VideoCircleSources(
        val bottomSrc: String?=null,
        val categoryTag: List<CategoryTag>?=null,
        val changePath: String?=null,
        val channelName: String?=null,
        val defaultText: String?=null,
        val defaultTitle: String?=null,
        val describes: String?=null,
        val detailAddress: Int?=null,
        val id: Int?=null,
        val jumpAddress: String?=null,
        val labelColor: String?=null,
        val multipleCategory: Int?=null,
        val path: String?=null,
        val pic: String?=null,
        val protocolAddress: String?=null,
        val releaseButtonColor: String?=null,
        val signPic: String?=null,
        val signText: String?=null,
        val source: Int?=null,
        val text: String?=null,
        val title: String?=null,
        val topColor: String?=null,
        val videoType: String?=null
    )
}
