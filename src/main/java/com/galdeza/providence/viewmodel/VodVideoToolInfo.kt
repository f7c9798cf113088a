package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频工具栏：点赞、收藏、评论
 * @param liked 是否已经点赞
 * @param likesNum 点赞数量
 * @param collectioned 是否已经收藏
 * @param commentsNum 评论数量
 */
@kotlinx.serialization.Serializable
@Parcelize
data class VodVideoToolInfo(
    var liked: Boolean = false,
    var likesNum: Int = 0,
    var collectioned: Boolean = false,
    var commentsNum: Int = 0
) : Parcelable
