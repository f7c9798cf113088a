/*
 * Formats a count of seconds as a clock string for display.
 */
package com.galdeza.providence.screen

import java.util.Locale

/**
 * Whole seconds as a clock text: 3725 gives "1:02:05" and 125 gives "02:05"; hours are shown only
 * when above zero.
 */
fun Long.stringForTime(): String {
    val seconds = this % 60
    val minutes = this / 60 % 60
    // Hours aren't wrapped, so 90000 gives "25:00:00".
    val hours = this / 3600
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
