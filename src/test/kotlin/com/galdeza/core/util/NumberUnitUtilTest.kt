/*
 * Plain JVM tests of the count formatter and the duration formatter.
 */
package com.galdeza.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberUnitUtilTest {

    @Test
    fun countsAndMoneyAreShownInWanAndYiTruncatedToTwoDecimals() {
        assertEquals("12.5", NumberUnitUtil.getNumberString(12.50))
        assertEquals("9999.5", NumberUnitUtil.getNumberString(9999.5))
        // 12399 is 1.2399万, cut to 1.23 rather than rounded to 1.24; trailing zeros are dropped,
        // as -1.2万 shows.
        assertEquals("1.23万", NumberUnitUtil.getNumberString(12399L))
        assertEquals("-1.2万", NumberUnitUtil.getNumberString(-12000))
        assertEquals("2.5亿", NumberUnitUtil.getNumberString(250_000_000L))
        assertEquals("3w", NumberUnitUtil.getNumberString(30000L, "w"))
    }

    @Test
    fun durationsReadAsMinutesAndSecondsWithHoursOnlyPastAnHour() {
        assertEquals("05:30", DateTimeUtils.formatDuration(330))
        // 3725 s is 1 h 2 min 5 s; under an hour, 330 s shows as a zero-padded 05:30.
        assertEquals("1:02:05", DateTimeUtils.formatDuration(3725))
    }
}
