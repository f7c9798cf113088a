/*
 * Carries nullable id, title and goods_id strings plus is_select and is_state integers, both
 * serializable and Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any of them may be missing when decoding.
 */
@Parcelize
@Serializable
data class CatidBean(
    var id: String? =null,
    var title: String? =null,
    var is_select: Int = 0,
    var goods_id: String? =null,
    var is_state: Int = 0

) :Parcelable
