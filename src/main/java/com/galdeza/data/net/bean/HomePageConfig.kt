package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization can decode JSON that lacks any key; a
 * missing enable becomes false, but an explicit null stays null.
 */
@Parcelize
@Serializable
data class HomePageConfig(
    val id: String? = null,
    val createTime: Long? = null,
    val updateTime: Long? = null,
    val type: String? = null,
    val enable: Boolean? = false,
    val content: String? = null,
    val sort: Int? = null
) : Parcelable
