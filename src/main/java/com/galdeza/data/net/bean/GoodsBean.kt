/*
 * Carries two optional price strings, each defaulting to null when absent.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Default values let kotlinx.serialization decode input that omits either field, and Parcelize
 * generates the Parcelable code.
 */
@Serializable
@Parcelize
data class GoodsBean(

    var price: String? = null,
    var prices: String? = null
):Parcelable
