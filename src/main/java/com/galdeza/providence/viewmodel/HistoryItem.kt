/*
 * Wraps one history string, mutable via var, as a Parcelable.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryItem(var history: String) : Parcelable
