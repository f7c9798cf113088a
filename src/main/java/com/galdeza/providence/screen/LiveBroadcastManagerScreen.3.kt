package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.activity.LiveBroadcastManagerAct
import com.galdeza.providence.activity.ShopLiveInfoEditAct
import com.galdeza.providence.stream.ui.activity.StreamActivity
import com.galdeza.ui.R
import com.galdeza.ui.components.InlineContentText
import kotlin.collections.listOf

@Composable
private fun LiveBroadcastItem(
    storeId: String,
    liveStreamItem: LiveStreamItem,
    liveInfoEditLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    setShowMenuBottomSheet: (Boolean) -> Unit,
    setShowShareBottomSheet: (Boolean, LiveStreamItem) -> Unit
) {
    // Each of these holds state for this call site across recompositions. The status branches
    // below overwrite them, so when no branch matches, the earlier values stay.
    val context = LocalContext.current
    var liveStateText by remember { mutableStateOf("") }
    var successStateBgColor by remember { mutableStateOf(Brush.horizontalGradient(listOf(Color(0xffe1e1e1), Color(0xffc1c1c1)))) }
    var failedStateTextColor by remember { mutableStateOf(Color.White) }
    var isShareVisible by remember { mutableStateOf(false) }
    var isStartVisible by remember { mutableStateOf(false) }
    // With storeId "2", the status text shows in the button row from the first frame. Otherwise it
    // waits for a review branch to turn it on.
    var isFailedVisible by remember { mutableStateOf("2" == storeId) }
    // The corner badge's visibility depends only on storeId. No branch below changes it, so with
    // any storeId other than "1" the badge never shows.
    var isSuccessVisible by remember { mutableStateOf("1" == storeId) }

    // Review status takes precedence over live status for the badge text, colors and buttons
    if (liveStreamItem.reviewStatus == 2) {
        liveStateText = "审核中"
        failedStateTextColor = Color(0xfff5a623)
        isFailedVisible = true
        isShareVisible = false
        isStartVisible = false
    } else if (liveStreamItem.reviewStatus == 3) {
        liveStateText = "未通过"
        failedStateTextColor = Color(0xffe02020)
        isFailedVisible = true
        isShareVisible = false
        isStartVisible = false
    } else if (liveStreamItem.liveStatus == 0 && "1" == storeId) {
        liveStateText = "未开始"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xff7ed785), Color(0xff64c367)))
        isStartVisible = true
    } else if (liveStreamItem.liveStatus == 1) {
        liveStateText = "直播中"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xfffd9700), Color(0xffff5907)))
        isStartVisible = false
    } else if (liveStreamItem.liveStatus == 4) {
        liveStateText = "已结束"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xffe1e1e1), Color(0xffc1c1c1)))
        isStartVisible = false
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Tapping a card that is live (status 1) reopens streaming. Every other status
                // opens the edit screen, passing false to launchEditShopLiveInfo.
                if (liveStreamItem.liveStatus == 1) {
                    // The cast throws ClassCastException unless this composable is hosted directly
                    // in LiveBroadcastManagerAct.
                    StreamActivity.startStream(context as LiveBroadcastManagerAct, liveStreamItem)
                } else {
                    ShopLiveInfoEditAct.launchEditShopLiveInfo(liveInfoEditLauncher, context, false, liveStreamItem)
                }
            }
            .padding(horizontal = 15.dp)
            .background(Color.White, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover is a fixed 120x90 dp. The text column sets its minimum height to 90 dp to
            // match, so the buttons sit level with the bottom of the image.
            Box(
                modifier = Modifier
                    .size(120.dp, 90.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.BottomCenter
            ) {
                GlideImage(
                    model = liveStreamItem.coverImgUrl,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.mipmap.default_img),
                    failure = placeholder(R.mipmap.default_img),
                )
                // The comparison with true also treats a null show as false, so the overlay is
                // hidden.
                if (liveStreamItem.show == true) {
                    Text(
                        text = "展示在店铺内",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0x30000000))
                            .padding(5.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 90.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = liveStreamItem.activityName.toString(),
                        color = Color(0xff333333),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // These two strings are formatted with the same flags, so they are used only
                    // to compare begin and end. If they differ, the end time gets the "次日" prefix.
                    val begin = DateTimeUtils.longToString(liveStreamItem.beginTime ?: 0, isSecond = false, isEn = false, isMill = false)
                    val end = DateTimeUtils.longToString(liveStreamItem.endTime ?: 0, isSecond = false, isEn = false, isMill = false)
                    val beginShort = DateTimeUtils.longToString(liveStreamItem.beginTime ?: 0, isEn = false)
                    // Example: begin 23:00 and end 01:00 on the following day give different begin
                    // and end strings. The result reads "<beginShort> ~ 次日<endShort>".
                    val after = if (begin == end) "" else "次日"
                    val endShort = DateTimeUtils.longToString(liveStreamItem.endTime ?: 0, isNumber = false, isHours = false, isEn = false)
                    // Equal strings leave after empty, so the range shows no prefix.
                    val time = "$beginShort ~ $after$endShort"
                    Text(
                        text = time,
                        color = Color(0xff999999),
                        fontSize = 12.sp
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    AnimatedVisibility(visible = isShareVisible) {
                        InlineContentText(
                            text = "分享",
                            textStyle = TextStyle(
                                color = Color(0xff333333),
                                fontSize = 13.sp,
                            ),
                            imageSize = 1,
                            icon = {},
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .clickable {
                                    // Share passes the item, so the sheet knows which broadcast to
                                    // share.
                                    setShowShareBottomSheet(true, liveStreamItem)
                                }
                                .background(Color(0xfff5f5f5))
                                .padding(horizontal = 8.dp, vertical = 3.dp)
                        )
                    }
                    AnimatedVisibility(visible = isStartVisible) {
                        InlineContentText(
                            text = "开始直播",
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 13.sp,
                            ),
                            imageSize = 1,
                            icon = {},
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .clickable {
                                    // This uses the same activity cast as the card click. It is
                                    // only reachable when isStartVisible is true, which is set
                                    // only in the not-started branch.
                                    StreamActivity.startStream(context as LiveBroadcastManagerAct, liveStreamItem)
                                }
                                .background(Color(0xffffb902))
                                .padding(horizontal = 8.dp, vertical = 3.dp)
                        )
                    }
                    // In the review branches this label shows 审核中 or 未通过 in its status color. It
                    // appears in the button row instead of share or start.
                    AnimatedVisibility(visible = isFailedVisible) {
                        Text(
                            text = liveStateText,
                            color = failedStateTextColor,
                            fontSize = 15.sp
                        )
                    }
                }
            }
        }
        // The outer Box is aligned TopEnd, so the badge sits in the card's top-right corner. Its 8
        // dp top-end radius matches the card's 8 dp corner.
        AnimatedVisibility(visible = isSuccessVisible) {
            Text(
                text = liveStateText,
                modifier = Modifier
                    .background(successStateBgColor, shape = RoundedCornerShape(0.dp, 8.dp, 0.dp, 12.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}
