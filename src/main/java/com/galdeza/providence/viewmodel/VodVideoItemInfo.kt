package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 视频基本信息
 */
@Serializable
@Parcelize
data class VodVideoItemInfo(
    //视频ID
    val videoId: String = "",
    val contentId: String = "",
    //分享链接
    var sharePath: String = "",
    //视频时长
    val duration: Long = 0,
    //开始时间
    var startPosition: Long = 0,
    //结束时间
    var endPosition: Long = 0,
    val detail: VodVideoDetailInfo = VodVideoDetailInfo(),
    val tool: VodVideoToolInfo = VodVideoToolInfo(),
    val productInfo: VodVideoProductInfo? = null,
    val listType: Int = 0,
    val isHorizontalScreen: String = "1",//0-竖屏；1-横屏
    val siteId: String = "", //站点ID
) : Parcelable
