/*
 * Nullable web service record with id, type, shop_type and a ToInfo target.
 */
package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations need ToInfo to be Parcelable and Serializable too.
 */
@Parcelize
@Serializable
data class WebServiceInfo(
    val id: String?,
    val type: String?,
    val to: ToInfo?,
    val shop_type: String?
):Parcelable
