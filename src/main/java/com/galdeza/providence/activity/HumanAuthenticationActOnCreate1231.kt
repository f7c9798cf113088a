/*
 * Draws a header image sized from the available width, then the title column with the form
 * content. Both are children of the same box, so the column is stacked on top of the image. State
 * holders pass straight through to HumanAuthenticationActOnCreate12311.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BoxWithConstraintsScope.HumanAuthenticationActOnCreate1231 (
    act: HumanAuthenticationAct,
    userName : MutableState<String>,
    userNo : MutableState<String>,
    hasUserInfo : MutableState<Boolean>,
    toastMsg : MutableState<String>,
) {
    // Height is 1.2 times maxWidth, so the image keeps a fixed proportion: a 360dp width gives a
    // 432dp image, and FillWidth scales the bitmap to match.
    GlideImage(
        model = R.mipmap.background_auth_top,
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .height(maxWidth * 1.2f),
        contentScale = ContentScale.FillWidth
    )

    // Emitted after the image in the same box, so this column is drawn over the header.
    AuthTopTextColumn (
        title = "真我，连接世界",
        desc = "实名认证，让信任搭建沟通",
        bottomPadding = 20.dp,
    ) {
        HumanAuthenticationActOnCreate12311 (
            act = act,
            userName = userName,
            userNo = userNo,
            hasUserInfo = hasUserInfo,
            toastMsg = toastMsg,
        )
    }
}
