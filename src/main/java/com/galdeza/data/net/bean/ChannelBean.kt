package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 身份频道 */
@Parcelize
@Serializable
data class ChannelBean(
    val id: String? = null,
    val name: String? = null,
    val createTime: Long? = null,
    val backgroundImg: String? = null,
    val backgroundColour: String? = null,
    val description: String? = null,
    val descBackgroundImg: String? = null,
    val upType: String? = null,
    val upPath: String? = null,
    val downType: String? = null,
    val downPath: String? = null,
    val downGuideImg: String? = null,
    val upGuideImg: String? = null,
    val status: String? = null,
    val sort: String? = null,
    val userAuth: Boolean? = null,
    val auth: Boolean? = null,
    val personalIndustryList: List<IndustryBean>? = null,
    val tipsColour: String? = null,
    val icon: String? = null,
) : Parcelable
