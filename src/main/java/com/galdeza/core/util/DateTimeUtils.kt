/*
 * Converts between epoch-millisecond timestamps and date strings, and formats second counts as
 * clock-style durations. Each conversion builds a new SimpleDateFormat with the device's default
 * locale and time zone, so calls share no formatter state. longToString picks one pattern from its
 * flags, stringToLong accepts only dash-separated year-first patterns, and formatDuration uses
 * plain integer arithmetic.
 */
package com.galdeza.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @description 日期时间方法封装
 */
class DateTimeUtils {

    companion object {
        private const val DF_YYYY = "yyyy"
        private const val DF_YYYY_N = "yyyy年"
        private const val DF_MM_DD = "MM-dd"
        private const val DF_MM_DD_N = "MM月dd日"
        private const val DF_HH_MM = "HH:mm"
        private const val DF_HH_MM_SS = "HH:mm:ss"
        private const val DF_YYYY_MM_DD = "yyyy-MM-dd"
        private const val DF_YYYY_MM_DD_N = "yyyy年MM月dd日"
        private const val DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
        private const val DF_YYYY_MM_DD_HH_MM_N = "yyyy年MM月dd日 HH:mm"
        private const val DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
        private const val DF_YYYY_MM_DD_HH_MM_SS_N = "yyyy年MM月dd日 HH:mm:ss"
        private const val DF_MM_DD_HH_MM = "MM-dd HH:mm"
        private const val DF_MM_DD_HH_MM_N = "MM月dd日 HH:mm"
        private const val DF_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss"
        private const val DF_MM_DD_HH_MM_SS_N = "MM月dd日 HH:mm:ss"

        /**
         * 时间戳转时间字符串
         */
        fun longToString(
            dateL: Long,
            hasYear: Boolean = true,
            hasDay: Boolean = true,
            hasTime: Boolean = true,
            hasSecond: Boolean = true,
            hasName: Boolean = false
        ): String {
            // Branches go from the most fields to the fewest and the first match wins. For
            // example, hasYear=true, hasDay=true, hasTime=false gives yyyy-MM-dd whatever
            // hasSecond is, and hasYear=false with the other three true gives MM-dd HH:mm:ss.
            // hasName swaps the dashes for 年/月/日 suffixes, and the time-only patterns have no
            // named form.
            val dateF: String = if (hasYear && hasDay && hasTime && hasSecond) {
                if (!hasName) {
                    "yyyy-MM-dd HH:mm:ss"
                } else {
                    "yyyy年MM月dd日 HH:mm:ss"
                }
            } else if (hasYear && hasDay && hasTime) {
                if (!hasName) {
                    "yyyy-MM-dd HH:mm"
                } else {
                    "yyyy年MM月dd日 HH:mm"
                }
            } else if (hasYear && hasDay) {
                if (!hasName) {
                    "yyyy-MM-dd"
                } else {
                    "yyyy年MM月dd日"
                }
            } else if (hasDay && hasTime && hasSecond) {
                if (!hasName) {
                    "MM-dd HH:mm:ss"
                } else {
                    "MM月dd日 HH:mm:ss"
                }
            } else if (hasDay && hasTime) {
                if (!hasName) {
                    "MM-dd HH:mm"
                } else {
                    "MM月dd日 HH:mm"
                }
            } else if (hasTime && hasSecond) {
                "HH:mm:ss"
            } else if (hasYear) {
                if (!hasName) {
                    "yyyy"
                } else {
                    "yyyy年"
                }
            } else if (hasDay) {
                if (!hasName) {
                    "MM-dd"
                } else {
                    "MM月dd日"
                }
            } else if (hasTime) {
                "HH:mm"
            } else {
                // Reached only when hasYear, hasDay and hasTime are all false, and then falls back
                // to the full date-time pattern.
                if (!hasName) {
                    "yyyy-MM-dd HH:mm:ss"
                } else {
                    "yyyy年MM月dd日 HH:mm:ss"
                }
            }
            // Date(dateL) reads the value as milliseconds since the epoch, so a timestamp in
            // seconds must be multiplied by 1000 first.
            return SimpleDateFormat(dateF, Locale.getDefault())
                .format(Date(dateL))
        }

        /**
         * 时间字符串转时间戳
         */
        fun stringToLong(dateStr: String, hasTime: Boolean = true, hasSecond: Boolean = true): Long {
            val dateF: String = if (hasTime) {
                if (hasSecond) {
                    "yyyy-MM-dd HH:mm:ss"
                } else {
                    "yyyy-MM-dd HH:mm"
                }
            } else {
                "yyyy-MM-dd"
            }
            // Any parse failure, including text that does not match the chosen pattern, is caught
            // and the current time is returned instead of an error.
            val date: Date = try {
                SimpleDateFormat(dateF, Locale.getDefault()).parse(dateStr)!!
            } catch (ex: Exception) {
                Date()
            }
            return date.time
        }

        /**
         * 格式化时长字符串为 mm:ss, 超过一小时为 h:mm:ss
         */
        fun formatDuration(seconds: Long): String {

            // Integer division on whole seconds: 3930 gives hours 1, minutes (3930 % 3600) / 60 =
            // 5 and remainder 30, so 1:05:30, while 330 gives 05:30.
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val secondsRemainder = seconds % 60

            val timeString =
                "${minutes.pad(2)}:${secondsRemainder.pad(2)}" // e.g., 05:30
            return if (hours <= 0) {
                timeString
            } else {
                "$hours:$timeString"
            }
        }

        /**
         * Left-pads with zeros up to the width and leaves longer values unchanged, so 5 becomes 05
         * and 123 stays 123.
         */
        private fun Long.pad(digits: Int) = toString().padStart(digits, '0') // Padding with '0'

    }
}
