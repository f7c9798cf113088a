package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

//通用信息<Data>
@Serializable
class GetCommonMsgData {
    //节日主题
    @Serializable
    data class HolidayTheme(
        val androidClickAfter: String? = null,
        val androidClickBefore: String? = null,
        val androidImagePackage: String? = null,
        val androidShowSource: Int? = null,
        val androidStatus: Int? = null,
        val androidThemeId: String? = null,
        val androidThemeIdentify: String? = null,
        val androidUpdateType: Int? = null,
        val clickAfter: String? = null,
        val clickBefore: String? = null,
        val create_time: Long? = null,
        val endTime: Long? = null,
        val holidayThemeStatus: Int? = null,
        val id: String? = null,
        val iosId: String? = null,
        val iosThemeIdentify: String? = null,
        val ios_imagePackage: String? = null,
        val showSource: Int? = null,
        val sort: Int? = null,
        val startTime: Long? = null,
        val status: Int? = null,
        val title: String? = null,
        val updateType: Int? = null,
    )
}
