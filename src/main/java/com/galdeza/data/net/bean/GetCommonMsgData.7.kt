package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a payload missing either key still decodes instead of failing.
 */
@Serializable
data class GetCommonMsgData(
    val version: Int? = null, //后台统一版本

    val holidayThemeMap: HolidayThemeMap? = null, //节日风IPmap
) {

    // All fields are optional and default to null when absent from the payload
    @Serializable
    data class HolidayThemeMap(
        val androidIsShow: Int? = null, //安卓是否显示
        val currentTime: Long? = null, //当前时间戳
        val holidayTheme: HolidayTheme? = null, //具体节日风IP组合
        val isShow: Int? = null, //是否显示节日资源
    )
}
