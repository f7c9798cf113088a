/*
 * Small string helpers for stream screens: null-safe text, lenient integer parsing, viewer counts
 * in 万 from ten thousand up, and a seconds count shown as a clock string.
 */
package com.galdeza.providence.stream.util

import android.content.Context

/**
 * 直播字符串工具
 */
object StreamStringUtil {

    /** null 变为空串 */
    @JvmStatic
    fun getEffectiveStr(str: String?): String = str ?: ""

    @JvmStatic
    fun parseInt(str: String?, def: Int): Int = str?.trim()?.toIntOrNull() ?: def

    /** 人数显示：一万以上以“万”为单位，保留一位小数 */
    @JvmStatic
    fun getNumDiff(context: Context?, num: Int, suffix: String): String =
        (if (num >= 10000) String.format("%.1f万", num / 10000.0) else num.toString()) + suffix

    /** 秒数显示为 时:分:秒 */
    @JvmStatic
    fun second2Time(seconds: String?): String {
        val total = parseInt(seconds, 0)
        // Example: "3725" gives 01:02:05; null or non-numeric input parses to 0 and shows
        // 00:00:00.
        return String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }
}
