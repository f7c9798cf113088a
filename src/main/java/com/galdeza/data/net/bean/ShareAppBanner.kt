package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 分享App的Banner
 */
@Parcelize
@Serializable
data class ShareAppBanner(
    val home_image: String? = null,
    val mine_image: String? = null,
    val jumpUrl: String? = null,
    val home_top_button_name: String? = null,
    val share_title: String? = null,
    val share_content: String? = null,
    val share_icon: String? = null
) : Parcelable
