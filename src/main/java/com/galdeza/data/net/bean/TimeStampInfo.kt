/*
 * Wraps one nullable Long timestamp, defaulting to 0 when the key is absent.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TimeStampInfo(
        var timestamp: Long? = 0
): Parcelable
