/*
 * Passes the poster, title and subtitle straight to IconTitleSubTitleItem and makes the whole item
 * clickable; the title icon is the play icon for the two video model codes and null for any other
 * value, including a null model.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galdeza.ui.R

/**
 * 45dp 图标 + 标题 + 副标题的卡片（[IconTitleSubTitleItem]）；视频内容（model "1" 或 "album_video"）
 * 在标题前显示播放图标。
 */
@Composable
fun ItemWith45DpIcon(
    poster: String?,
    title: String?,
    subTitle: String?,
    model: String?,
    onClick: () -> Unit,
) {
    IconTitleSubTitleItem(
        image = poster,
        title = title,
        titleIcon = if (model == "1" || model == "album_video") R.mipmap.icon_item_play else null,
        subTitle = subTitle,
        modifier = Modifier.clickable { onClick() }
    )
}
