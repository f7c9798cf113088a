package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 日常任务 */
@Parcelize
@Serializable
data class TaskBean(
    val id: String? = null,
    val icon: String? = null,
    val title: String? = null,
    val score: String? = null,
    val times: Int? = null,
    val totalCount: Int? = null,
) : Parcelable
