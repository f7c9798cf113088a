/*
 * Draws the screen shown when real-person verification fails. It has a white top bar, a thin
 * divider, and a scrollable centred column holding a failure icon, a heading, guidance text and a
 * retry button. Both the bar's back action and the retry button call act.goBack(), so retrying
 * means returning to the previous screen. The class keeps no state of its own apart from that
 * activity reference. Content is an extension on AnimatedVisibilityScope, so it can only be called
 * inside an animated-visibility content block.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.goBack
import com.galdeza.ui.components.TopBarContentView

class HumanAuthenticationVisibilityContent(private val act: HumanAuthenticationAct) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Remembered so the scroll position survives recomposition; it drives the column's
        // verticalScroll below.
        val state = rememberScrollState()
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFFFF))
                .clickable(enabled = false) {},
            title = "元码数字认证",
            backgroundColor = Color(0xFFFFFFFF),
            onBack = {
                act.goBack()
            }
        ) {
            // A half-dp light-grey rule separating the top bar from the body.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFEAEAEA),
            )
            // Scrollable so the 96dp top gap, icon, texts and button all stay reachable on short
            // screens.
            Column(
                modifier = Modifier
                    .verticalScroll(state = state)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // sizeIn sets only a 132dp minimum in each dimension, so a larger image may draw
                // bigger. The empty description gives it no spoken label.
                GlideImage(
                    model = com.galdeza.providence.R.mipmap.icon_auth_failed, // 图片资源 ID
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 96.dp)
                        .sizeIn(minWidth = 132.dp, minHeight = 132.dp)
                )

                Text(
                    "审核失败",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // The 20dp horizontal padding keeps the long guidance line off the screen edges
                // while it wraps centred.
                Text(
                    "请您核对身份证信息并重新进行实人认证, 确保本人信息无误, 并且人脸识别取像时面部清晰",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    color = Color(0xFFAAAAAA),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                // Zero content padding lets the inner Text's 24dp by 8dp padding alone set the
                // button's size. The 80dp bottom padding leaves space below it at the end of the
                // scroll.
                TextButton(
                    onClick = {
                        act.goBack()
                    },
                    modifier = Modifier.padding(top = 40.dp, bottom = 80.dp),
                    contentPadding = PaddingValues(0.dp)) {
                    Text(
                        text = "重新认证",
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        color = Color(0xFF333333)
                    )
                }
            }
        }
    }
}
