package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response that leaves out any key still decodes. Callers
 * must handle null for each list and object, not just empty lists.
 */
@Serializable
class GetCommonMsgData(
    val categoryTag: List<CategoryTag>? = null,
    val categoryTagIds: List<String>? = null,
    val channelTab: List<String>? = null,
    val countryTag: List<CategoryTag>? = null,
    val subtitleTab: String? = null,
    val topicTab       : List<String>? = null,
    val holidayTheme   : HolidayTheme? = null,
    val bfcfChannelInfo: List<BfcfChannelInfo>? = null,
    val privacyPolicy  : PrivacyPolicy? = null,
    val popularSearch  : List<String>? = null
) {
    /**
     * Both categoryTag and countryTag decode into this type, so changing it changes both lists.
     */
    @Serializable
    data class CategoryTag(
        val colour: String? = null,
        val tagId: String? = null,
        val tagName: String? = null
    )

    @Serializable
    data class ChannelMsg(
        val channelId: String? = null,
        val channelName: String? = null,
        val channelType: String? = null,
        val flag: Boolean? = null,
        val pageUrl: String? = null,
        val sort: Int? = null
    )

    @Serializable
    data class HolidayTheme(
        val androidClickAfter       : String? = null,
        val androidClickBefore      : String? = null,
        val androidImagePackage     : String? = null,
        val androidShowSource       : Int?    = null,
        val androidStatus           : Int?    = null,
        val androidThemeId          : String? = null,
        val androidThemeIdentify    : String? = null,
        val androidUpdateType       : Int?    = null,
        val clickAfter              : String? = null,
        val clickBefore             : String? = null,
        val create_time             : Long?   = null,
        val endTime                 : Long?   = null,
        val holidayThemeStatus      : Int?    = null,
        val id                      : String? = null,
        val iosId                   : String? = null,
        val iosThemeIdentify        : String? = null
    )
}
