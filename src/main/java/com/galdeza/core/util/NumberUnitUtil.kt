/*
 * Formats a number as a short string with a ten-thousand or hundred-million unit, using up to two
 * decimals. getNumberString works on the absolute value and picks a range and a decimal count. It
 * hands the scaled value to doubleToString to be truncated, then puts the minus sign back. sub is
 * appended in each of the three ranges.
 */
package com.galdeza.core.util

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

object NumberUnitUtil {
    /**
     *数字转字符串，并用加入单位
     *@param value 输入的数字
     */
    fun getNumberString(
        value: Number,
        unitWan: String = "万",
        unitYi: String = "亿",
        sub: String = "",
        scaleMax: Int = 2
    ): String {
        val n = abs(value.toDouble())
        var a = ""
        //分为以下几段
        a = if (n in 0.0..<10000.0) //0-9999 直接显示,不能超过两位小数
        {
            doubleToString(
                n,
                when {
                    // The decimal count comes from the digits of n*100. For 1234.5 that is 123450,
                    // whose last digit is 0 but whose last two are not, so one decimal gives
                    // "1234.5"; 12.34 keeps two. scaleMax can only lower the count.
                    n * 100 % 10 == 0.0 -> {
                        when {
                            n * 100 % 100 == 0.0 -> {
                                0
                            }
                            else -> {
                                1.coerceAtMost(scaleMax)
                            }
                        }
                    }
                    else -> {
                        2.coerceAtMost(scaleMax)
                    }
                }
            ) + sub
        } else if (n in 10000.0..<1_0000_0000.0) //一万-9999万显示,单位替换为万
        {
            doubleToString(
                n / 1_0000, when {
                    // The same test at the ten-thousand scale: 15000 gives n/100 = 150, so one
                    // decimal and 1.5万, while 12345 gives two decimals and, after truncation,
                    // 1.23万.
                    n / 100 % 10 == 0.0 -> {
                        when {
                            n / 100 % 100 == 0.0 -> {
                                0
                            }
                            else -> {
                                1.coerceAtMost(scaleMax)
                            }
                        }
                    }
                    else -> {
                        2.coerceAtMost(scaleMax)
                    }
                }
            ) + unitWan + sub
        } else if (n >= 1_0000_0000.0) //一亿以上显示,单位替换为亿
        {
            doubleToString(
                n / 1_0000_0000, when {
                    n / 100_0000 % 10 == 0.0 -> {
                        when {
                            n / 100_0000 % 100 == 0.0 -> {
                                0
                            }
                            else -> {
                                1.coerceAtMost(scaleMax)
                            }
                        }
                    }
                    else -> {
                        2.coerceAtMost(scaleMax)
                    }
                }
            ) + unitYi + sub
        } else {
            ""
        }

        // The sign comes from the original value, because n is absolute.
        if (value.toDouble() < 0) a = "-$a" //加上负号

        return a
    }

    /**
     *保留两位付点数
     * dValue 输入一个Double数
     * scaleMax 最大的小数点后数量
     */
    private fun doubleToString(dValue: Double, scaleMax: Int = 2): String {
        // Building from the double's decimal string avoids its binary expansion. RoundingMode.DOWN
        // truncates, so 1.2345 at scale 2 becomes 1.23, and scale 0 gives no decimal point.
        return BigDecimal(dValue.toString())
            .setScale(
                scaleMax,
                RoundingMode.DOWN
            ).toPlainString()
    }
}
