/*
 * Holds buy and send-gift ids with their content types; each field defaults to null, so JSON that
 * omits a key still decodes.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class HomeGiftInfo(
    val buyId: String? = null,
    val buyContentType: String? = null,
    val sendGiftId: String? = null,
    val sendContentType: String? = null
) : Parcelable
