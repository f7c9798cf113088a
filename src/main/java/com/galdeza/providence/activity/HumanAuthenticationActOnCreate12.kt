/*
 * Builds the authentication screen's outer frame: a top bar with a back action and a light-grey
 * full-size body. The body content is delegated to HumanAuthenticationActOnCreate123. The caller's
 * MutableState holders for name, number, info flag and toast text are passed down unchanged, so
 * writes made deeper in the tree reach the caller.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.core.activity.goBack
import com.galdeza.ui.components.TopBarContentView

@Composable
fun AnimatedVisibilityScope.HumanAuthenticationActOnCreate12 (
    act: HumanAuthenticationAct,
    userName : MutableState<String>,
    userNo : MutableState<String>,
    hasUserInfo : MutableState<Boolean>,
    toastMsg : MutableState<String>,
) {
    // The scroll state is remembered here, outside the scrolling container, so the scroll position
    // survives recomposition of the child tree.
    val scrollState = rememberScrollState()

    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
            .clickable(enabled = false, onClick = {}),
        centerText = "元码数字认证",
        centerFontColor = Color.White,
        onClickBack = remember(act) { { act.goBack() } },
    ) {
        HumanAuthenticationActOnCreate123(
            act = act,
            scrollState = scrollState,
            userName = userName,
            userNo = userNo,
            hasUserInfo = hasUserInfo,
            toastMsg = toastMsg,
        )
    }
}
