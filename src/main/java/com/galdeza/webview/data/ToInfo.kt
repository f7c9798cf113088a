/*
 * Nullable id-and-path target nested in WebServiceInfo, Parcelable and serializable.
 */
package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ToInfo(
    val id: String?,
    val path: String?
):Parcelable
