/*
 * Payment order reply, decoded with kotlinx.serialization and passable between Android components
 * as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input decode as null.
 */
@Serializable
@Parcelize
data class PayCloudResponse(
    val notify_url: String? = null,
    val order_id: String? = null,
    val alipay_app: String? = null,
    val wx_app: WeiXinAppInfo? = null,
    val union_app: String? = null,
) : Parcelable
