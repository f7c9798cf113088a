/*
 * Sp entry data that kotlinx.serialization and Android parcels can both carry.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so keys missing from the input decode to null, and subscribe decodes
 * to false.
 */
@Parcelize
@Serializable
data class AlbumSpInfo(
    val spName: String? = null,
    val spId: String? = null,
    val spIcon: String? = null,
    val desc: String? = null,
    val subscriptions: String? = null,
    //是否订阅
    val subscribe: Boolean? = false
) : Parcelable
