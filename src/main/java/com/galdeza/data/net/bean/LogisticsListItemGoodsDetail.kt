/*
 * Holds one goods entry, decoded with kotlinx serialization and passed between Android components
 * as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes.
 */
@Serializable
@Parcelize
data class LogisticsListItemGoodsDetail(
    val id: String? = null,
    val num: String? = null,
    val title: String? = null,
    val simg: String? = null
) : Parcelable
