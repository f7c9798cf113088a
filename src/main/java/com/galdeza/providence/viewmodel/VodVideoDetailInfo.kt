package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 视频详情：标题、副标题（简介）、封面
 */
@Serializable
@Parcelize
data class VodVideoDetailInfo(
    val title: String = "",
    val subTitle: String = "",
    val image: String = "",
) : Parcelable
