package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 分页的店铺直播 (the live list keeps it in its SavedStateHandle, so it is Parcelable) */
@Serializable
@Parcelize
data class LiveStreamList(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<LiveStreamItem>? = null,
) : Parcelable
