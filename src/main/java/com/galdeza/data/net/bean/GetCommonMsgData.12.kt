package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * The nested classes are not properties of this class, so its serializer covers only greyTheme.
 */
@Serializable
class GetCommonMsgData {

    private  val greyTheme: String?=null


    /**
     * Every property defaults to null, so a key absent from the payload decodes as null instead of
     * throwing a missing-field error; callers must handle null for each one.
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

    /**
     * A plain class, not a data class: there is no generated equals, hashCode or copy, so two
     * instances compare by identity.
     */
    @Serializable
    class VideoCircleSources(
        val bottomSrc: String? = null,
        val categoryTag: List<CategoryTag>? = null,
        val changePath: String? = null,
        val channelName: String? = null,
        val defaultText: String? = null,
        val defaultTitle: String? = null,
        val describes: String? = null,
        val detailAddress: Int? = null,
        val id: Int? = null,
        val jumpAddress: String? = null,
        val labelColor: String? = null,
        val multipleCategory: Int? = null,
        val path: String? = null,
        val pic: String? = null,
        val protocolAddress: String? = null,
        val releaseButtonColor: String? = null,
        val signPic: String? = null,
        val signText: String? = null,
        val source: Int? = null,
        val text: String? = null,
        val title: String? = null,
        val topColor: String? = null,
        val videoType: String? = null
    )





}
