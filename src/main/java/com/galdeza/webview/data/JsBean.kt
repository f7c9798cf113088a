/*
 * Carries four nullable string fields that kotlinx serialization can decode and Android can pass
 * around as a Parcelable.
 */
package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode without error.
 */
@Parcelize
@Serializable
data class JsBean(
    val type: String? = null,
    val to: String? = null,
    val shop_type: String? = null,
    val activity_code: String? = null,
) : Parcelable
