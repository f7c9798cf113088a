/*
 * Carries an optional type string with an optional ExtInfo payload; the class can be passed as a
 * Parcelable and encoded or decoded with kotlinx.serialization.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ExtInfoData(val type: String? = null,
                       val data: ExtInfo? = null) : Parcelable
