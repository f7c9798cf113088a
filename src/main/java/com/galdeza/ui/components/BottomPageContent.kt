/*
 * Provides Compose pieces that appear over a page once a refresh finishes: a centered upward-swipe
 * hint on a backdrop with a rounded top, and a title row with a close icon. Both fade in when
 * isRefreshFinished becomes true and fade out when it turns false. They take every size, color and
 * alpha from their callers, so the animation state lives outside this code. BottomPageContent
 * draws nothing and is what the preview renders.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.ui.R

/**
 * Draws a full-height column bottomViewWidth dp wide, centered in the available space. The top
 * corner radius is half the width, so the top edge forms a half circle: a width of 80 gives 40 dp
 * corners that meet in the middle, while the bottom corners stay square.
 */
@Composable
fun BottomSlideUp(isRefreshFinished: Boolean,
                  bottomViewWidth: Double,
                  backgroundAlpha: Float,
                  pullDownTextAlpha: Float) {

    // The fade runs in both directions, so the hint also leaves smoothly when the caller passes
    // false again.
    AnimatedVisibility(
        visible = isRefreshFinished,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // backgroundAlpha is applied only to the fill color through copy, so fading the
            // backdrop leaves the icon and label at their own pullDownTextAlpha.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(bottomViewWidth.dp)
                    .background(colorResource(id = R.color.color_004FE0).copy(alpha = backgroundAlpha), RoundedCornerShape(topStart = (bottomViewWidth / 2).dp, topEnd = (bottomViewWidth / 2).dp, bottomEnd = 0.dp, bottomStart = 0.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // 图标
                Icon(
                    Icons.Default.KeyboardArrowUp,
                    contentDescription = null,
                    tint = colorResource(id = R.color.color_004FE0),
                    modifier = Modifier.graphicsLayer { alpha = pullDownTextAlpha }
                )

                // 文字
                Text(
                    "上滑",
                    fontSize = 18.sp,
                    color = colorResource(id = R.color.color_004FE0),
                    modifier = Modifier.graphicsLayer {
                        // The icon and label read the same alpha, so they always fade together.
                        alpha = pullDownTextAlpha
                    },

                    )
            }
        }
    }

}
/**
 * Splits the row's leftover width nine to one between the title and the close icon, using their 9
 * and 1 weights. A null title is shown as an empty string.
 */
@Composable
fun BottomTitleContent(title: String?, isRefreshFinished: Boolean, paddingValues: PaddingValues, textColor: Color , fontSize: TextUnit,  onClose:  () -> Unit) {
    AnimatedVisibility(
        visible = isRefreshFinished,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The caller's padding is applied first and the status bar inset inside it, so the content
        // starts below the status bar plus paddingValues.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AutoResizedText(
                text = title ?: "",
                style = TextStyle(fontSize = fontSize, fontWeight = FontWeight.Medium),
                modifier = Modifier.weight(9f),
                color = textColor
            )
            Icon(
                Icons.Default.Close,
                contentDescription = null,
                tint = textColor,
                modifier = Modifier
                    .size(29.dp)
                    .weight(1f)
                    .clickable {
                        // This composable keeps no visibility state of its own, so hiding the row
                        // after a tap is up to the caller, through isRefreshFinished.
                        onClose()
                    }
            )

        }
    }

}
/**
 * Takes no parameters and emits no UI.
 */
@Composable
fun BottomPageContent() {
}

@Composable
@Preview
fun BottomPageContentPreview() {
    // Renders BottomPageContent with no arguments for the IDE preview.
    BottomPageContent()
}
