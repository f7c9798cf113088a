/*
 * Renders the appointment pill for a live list item, choosing its label, text color and rounded
 * background from contentData.predetermine. LiveOrderItemTimeIcon is passed as the left drawable,
 * so the icon and the warm colors appear together only when predetermine is true.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R

/**
 * 直播列表预约文字和图标
 */
@Composable
fun AnimatedVisibilityScope.LiveOrderItemAppointmentText(contentData: ContentData) {
    // A null predetermine takes the same branch as false, so it gets the second string, the grey
    // colors and no icon.
    InlineContentText(
        text = if (contentData.predetermine == true) stringResource(R.string.make_an_appointment) else stringResource(R.string.have_made_an_appointment),
        TextStyle(
            color = colorResource(
                if (contentData.predetermine == true) R.color.color_68400B else R.color.color_999999
            ),
            fontSize = 13.sp
        ),
        DrawableLeft,
        {},
        {
            // This slot composes nothing unless predetermine is true, so otherwise only the text
            // shows inside the padded background.
            LiveOrderItemTimeIcon(contentData = contentData)
        },
        false,
        false,
        textModifier = Modifier
            .background(
                colorResource(
                    if (contentData.predetermine == true) R.color.color_EDC372 else R.color.color_F2F2F2
                ), RoundedCornerShape(14.5f.dp)
            )
            .padding(horizontal = 14.5f.dp, vertical = 5.dp),
        drawablePadding = 5
    )
}
