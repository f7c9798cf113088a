/*
 * Shows a fixed "application under review" notice for a live stream inside a top bar, with the
 * stream title and start time taken from the view model. Both the top-bar back action and the
 * bottom acknowledgement button call onBack, so the caller decides what leaving the screen means.
 * The two view model values are collected as Compose state, so only those lines redraw when they
 * change.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.AuditStatusViewModel
import com.galdeza.ui.components.TopBarContentView

@Composable
fun AuditStatusScreen(auditStatusViewModel: AuditStatusViewModel,onBack:()->Unit) {
    TopBarContentView(title = "审核状态", titleBackgroundColor = Color.White, back = { onBack() }) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .background(Color.White, RoundedCornerShape(8.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(50.dp))
                Image(painter = painterResource(id = R.mipmap.auditing), contentDescription = "")
                Spacer(Modifier.height(15.dp))
                Text(
                    text = "直播申请审核中",
                    color = Color(0xFF444444),
                    fontSize = 17.sp
                )
                Spacer(Modifier.height(5.dp))
                Text(
                    text = "预计30分钟内审核完成",
                    color = Color(0xFF999999),
                    fontSize = 13.sp
                )

                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFF9F9F9), RoundedCornerShape(8.dp))
                        .padding(15.dp)
                ) {
                    Text(
                        text = "直播名称: ${auditStatusViewModel.liveTitle.collectAsState().value}",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF666666),
                        fontSize = 13.sp,
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = "开播时间: ${auditStatusViewModel.liveTime.collectAsState().value}",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF666666),
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1

                    )
                }
            }

            Text(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(50))
                    .clickable { onBack() }
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFF7ED785),
                                Color(0xFF64C367)
                            )
                        ),
                        RoundedCornerShape(50)
                    )
                    .padding(10.dp),
                text = "我知道了",
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
