/*
 * Renders a rounded card with a light vertical gradient whose content depends on whether the list
 * of verified users has entries. With entries, a clickable column shows the current user's name, a
 * switch label, and a wrapping line of gender, age and mobile number, beside a clickable badge.
 * Without entries, a prompt and a clickable button appear. Every tap goes to one of the three
 * callbacks the caller passes in, so all navigation and state changes happen outside this code.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.ui.components.InlineContentText

// Draws the verified-user card, or the prompt to verify when there is no verified user yet.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserInfoContent(list: List<VerifyUser>?,
                    nowVerifyUser: VerifyUser?,
                    switchUserClick: () -> Unit,
                    userIconClick: () -> Unit,
                    humanAuthClick: () -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFEAF2FF),
                        Color(0xFFFFFFFF)
                    )
                ),
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {


        // Only whether the list is empty picks the branch, and its elements are never read here. A
        // non-empty list with a null nowVerifyUser therefore still shows the badge, next to an
        // empty but clickable column.
        if (!list.isNullOrEmpty()) {

            // Passing indication = null with its own remembered MutableInteractionSource turns off
            // the press ripple. weight(1f) gives this column all the width the badge row leaves,
            // because the Row measures its unweighted children first.
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { switchUserClick() }
                    .padding(horizontal = 15.dp, vertical = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                nowVerifyUser?.let { now ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(5.dp)
                    ) {
                        // weight(1f) lets the name take the leftover width, so the switch label
                        // stays pinned at the end of the row. A null name renders as empty text.
                        Text(
                            text = now.name ?: "",
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF333333),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.SemiBold,
                        )

                        // Passes the label, its style, the value 2 and the arrow icon as inline
                        // content. No click handler is attached here, so the surrounding column's
                        // switchUserClick is the tap target for this label.
                        InlineContentText(
                            text = "实名对象切换",
                            TextStyle(
                                color = Color(0xFFF2A62E),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            ),
                            2,
                            {
                                Icon(
                                    imageVector = Icons.Default.PlayArrow,
                                    contentDescription = null,
                                    tint = Color(0xFFF2A62E)
                                )
                            },
                            modifier = Modifier
                                .background(Color(0xFFFFF8DB))
                                .padding(horizontal = 5.dp, vertical = 2.dp)
                        )
                    }
                    // FlowRow moves later items onto a new line when the column is too narrow,
                    // instead of cutting them off.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A missing idNo becomes an empty string before the userGender call, and
                        // the same happens for userAge below.
                        Text(
                            text = userGender(now.idNo ?: ""),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                        // Each divider is a grey bar 0.5dp wide and 9dp tall, with 6.5dp of
                        // padding on each side, so it takes 13.5dp of width. align centers it
                        // against the taller text.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = (6.5).dp)
                                .width(0.5.dp)
                                .height(9.dp)
                                .background(Color(0xFF979797))
                                .align(Alignment.CenterVertically),
                        )
                        // The age suffix is added after userAge returns, so it shows even when
                        // idNo is missing.
                        Text(
                            text = userAge(now.idNo ?: "") + "岁",
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = (6.5).dp)
                                .width(0.5.dp)
                                .height(9.dp)
                                .background(Color(0xFF979797))
                                .align(Alignment.CenterVertically),
                        )
                        // The number is read from UserInfoStore, not from now, so it stays the
                        // same whichever verified user is current.
                        Text(
                            text = UserInfoStore.mobile,
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                }
            }


            // Modifier order matters here. The outer end and bottom padding sits outside both the
            // gradient and the tap area. The background and clickable cover the same box, and the
            // inner padding enlarges both. With the card's Top alignment, the badge hangs from the
            // card's top edge, and the 50 percent bottom corners round only its lower end.
            Row(
                modifier = Modifier
                    .padding(end = 35.dp, bottom = 15.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(0xFF404666),
                                Color(0xFF90A4C8)
                            )
                        ), shape = RoundedCornerShape(
                            bottomEndPercent = 50, bottomStartPercent = 50
                        )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { userIconClick() }
                    .padding(horizontal = (12.5).dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "认证信息", color = Color.White, fontSize = 13.sp, textAlign = TextAlign.Center,

                    )
                // The icon is fixed at 10dp so it matches the 13sp label instead of the default
                // 24dp icon size.
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color.White
                )
            }
        } else {
            // 如果列表为空，显示为空时的提示
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The start and end padding keep a long prompt off the card edges, and the bottom
                // padding sets the gap above the button.
                Text(
                    "数字认证前你实名了吗?",
                    color = Color(0xFF333333),
                    fontSize = (17).sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 12.dp)
                )

                // Here clip comes before clickable, so the default ripple is bounded by the 6dp
                // rounded corners. The bottom padding placed before the clip stays outside both
                // the clipped shape and the tap area. Unlike the two taps in the other branch,
                // this button keeps the default press indication.
                Text(
                    text = "立即实名",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { humanAuthClick() }
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(Color(0xFF44ADFC), Color(0xFF2B69FD))
                            ),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 15.dp, vertical = 7.5.dp)
                )
            }
        }
    }
}
