/*
 * Holds optional extra settings that kotlinx.serialization can decode and that Android can pass
 * between components as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes to null instead of failing.
 */
@Parcelize
@Serializable
data class ExtInfo(
    val share_app_banner: ShareAppBanner? = null,
    val certificate_signature_list: List<String>? = null,
    val autoJumpOneClickLogin: Boolean? = null,
    val jumpWXMini: ServiceMiniProgram? = null,
    val openScreenAdv: OpenScreenAdv? = null,
    val homeGiftInfo: HomeGiftInfo? = null
): Parcelable
