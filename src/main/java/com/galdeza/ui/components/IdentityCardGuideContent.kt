/*
 * Full-screen guide for the identity card. It shows a cropped background image, a centred column
 * with the card or description and a slide hint, and a top-right row with a "不再提示" tick and a "跳过"
 * button. The tick is purely local state and reaches the caller only as the argument of
 * onSkipClick.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.ui.R

/**
 * 身份卡引导：背景图上显示身份卡（已认证时）或说明文字，和上滑/下滑切换身份的提示（guideType 1 为上滑）。
 * Tapping the card or text calls [onContentClick]; "跳过" calls [onSkipClick] with whether
 * "不再提示" is ticked.
 */
@Composable
fun IdentityCardGuideContent(
    auth: Boolean,
    cardImage: String,
    textColor: String,
    userInfos: List<InformationItem>,
    description: String,
    guideType: Int,
    backgroundImg: String,
    onContentClick: () -> Unit,
    onSkipClick: (Boolean) -> Unit,
) {
    // Remembered without keys, so it resets to unticked whenever this composable leaves and
    // re-enters composition.
    var noMoreTip by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        // Crop fills the whole screen, trimming the image edges when its proportions differ from
        // the screen's.
        GlideImage(
            model = backgroundImg,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Without auth only the description is shown; the card and the description both call
            // onContentClick.
            if (auth) {
                // textColor is passed on unchanged as the card's colour string.
                IdentityCard(
                    modifier = Modifier.clickable { onContentClick() },
                    cardImage = cardImage,
                    colorString = textColor,
                    userInfos = userInfos
                )
            }
            // The description is always shown, below the card when there is one.
            Text(
                text = description,
                modifier = Modifier.clickable { onContentClick() },
                color = Color.White,
                fontSize = 14.sp
            )
            // Only 1 means up; 0, 2 or any other value shows the slide-down image and text.
            val up = guideType == 1
            Image(
                painter = painterResource(if (up) R.drawable.guide_slide_up else R.drawable.guide_slide_down),
                contentDescription = null
            )
            Text(
                text = stringResource(if (up) R.string.identity_guide_type_up_text else R.string.identity_guide_type_down_text),
                color = Color.White,
                fontSize = 14.sp
            )
        }
        // Declared after the column, so it draws on top of it; statusBarsPadding keeps it below
        // the status bar.
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole row, ring and label together, toggles the tick.
            Row(
                modifier = Modifier.clickable { noMoreTip = !noMoreTip },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 1 dp ring is drawn at the full 12 dp. The 2 dp padding then shrinks the fill
                // to an 8 dp dot, which shows only when ticked.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .border(1.dp, Color.White, CircleShape)
                        .padding(2.dp)
                        .background(if (noMoreTip) Color.White else Color.Transparent, CircleShape)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = "不再提示", color = Color.White, fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.width(15.dp))
            // clickable sits before the padding, so the whole bordered pill is tappable. A tap
            // only reports noMoreTip and leaves closing the guide to the caller.
            Text(
                text = "跳过",
                modifier = Modifier
                    .border(1.dp, Color.White, RoundedCornerShape(12.dp))
                    .clickable { onSkipClick(noMoreTip) }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
