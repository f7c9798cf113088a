/*
 * Parcelable wrapper around one history string, generated by the Parcelize plugin.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class YszgHistoryItem(
    // 记录展示
    val history: String
) : Parcelable
