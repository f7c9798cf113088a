/*
 * Shows the time image, without a content description, only when predetermine is true; false or
 * null composes nothing.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R

/**
 * 直播列表预约图标
 */
@Composable
fun LiveOrderItemTimeIcon(contentData: ContentData) {
    if (contentData.predetermine == true) {
        Image(painterResource(R.mipmap.time), null)
    }
}
