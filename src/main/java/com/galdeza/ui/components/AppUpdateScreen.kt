/*
 * Renders an app update prompt: a header image with the version name drawn over it, a white card
 * with the release text, one main action button and an optional secondary text button. View holds
 * no state of its own. The caller passes in the current State, and View reads it to pick the
 * labels, decide whether the main button is enabled and choose which callback a tap fires. Moving
 * between states is left to the caller, usually in response to those callbacks.
 */
package com.galdeza.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppUpdateScreen {
    /**
     * HIDE has no branch of its own in View, so it falls through to the default label with the
     * main button disabled.
     */
    sealed class State {
        object HIDE : State()
        object IDLE : State()
        object CONNECTING : State()
        /**
         * The button reads size as the amount done and length as the total, so size 512 with
         * length 2048 shows 25%.
         */
        data class DOWNLOAD(val size: Long, val length: Long) : State()
        object SETUP : State()
    }

    @Composable
    fun View(
        modifier: Modifier = Modifier,
        @DrawableRes imageRes: Int,
        versionName: String,
        text: String,
        state: State = State.IDLE,
        showCancel: Boolean = false,
        isLast: Boolean = false,
        back: () -> Unit,
        cancel: () -> Unit,
        setup: () -> Unit,
        download: () -> Unit
    ) {
        Column(
            modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Box draws later children on top, so the version name sits over the image rather than
            // beside it.
            Box(Modifier.width(280.dp).height(180.dp), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                // The fixed start and top padding place the version name at the same spot on the
                // 280 by 180 header.
                Text(
                    text = versionName,
                    modifier = Modifier.padding(start = 20.dp, top = 100.dp),
                    color = Color(0xfffffffe),
                    fontSize = 15.sp
                )
            }

            // Only the bottom corners are rounded, so the card joins the header image above it.
            Column(
                Modifier
                    .clip(RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp))
                    .background(Color(0xffffffff))
                    .width(280.dp)
                    .padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = text, color = Color(0xff333333),
                    fontSize = 14.sp
                )

                Spacer(modifier = Modifier.height(30.dp))

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    val isConnecting = state == State.CONNECTING
                    val buttonText = if (isConnecting) {
                        "正在连接"
                    } else if (state is State.DOWNLOAD) {
                        "已下载 ${(state.size.toDouble() / state.length * 100).toInt()}% "
                    } else if (state is State.SETUP) {
                        "立即安装"
                    } else {
                        "立即更新"
                    }
                    // In CONNECTING, DOWNLOAD and HIDE the button still shows its label but cannot
                    // be clicked.
                    val canClick = state == State.IDLE || state == State.SETUP
                    LinearGradientButton(
                        modifier = Modifier
                            .width(200.dp)
                            .height(44.dp),
                        text = buttonText,
                        enabled = canClick,
                        click = {
                            if (state == State.SETUP) {
                                // State is checked again inside the handler, so only SETUP calls
                                // setup and only IDLE calls download. Any other state does
                                // nothing.
                                setup()
                            } else if (state == State.IDLE) {
                                download()
                            }
                        }
                    )
                    if (showCancel) {
                        TextButton(
                            onClick = if (isConnecting || state is State.DOWNLOAD) cancel else back,
                            modifier = Modifier.padding(top = 10.dp)
                        ) {
                            val text = if (isConnecting || state is State.DOWNLOAD) {
                                "取消下载"
                            } else {
                                // isLast changes only the wording. Both labels call back, so the
                                // caller must track which case it showed.
                                if (isLast) {
                                    "当前版本不再提醒"
                                } else {
                                    "下次再说"
                                }
                            }
                            Text(text = text, color = Color(0xff999999), fontSize = 15.sp)
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}
