/*
 * Builds the human authentication screen as a full-size top bar layout with a light grey
 * background. Its back button calls goBack on the activity, and its content is
 * HumanAuthenticationBody. The four MutableState holders are passed through as they are, so the
 * body reads and writes the same state the caller holds.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.galdeza.core.activity.goBack
import com.galdeza.ui.components.TopBarContentView

@Composable
internal fun AnimatedVisibilityScope.HumanAuthenticationContent(
    act: HumanAuthenticationAct,
    agreeDealChecked: MutableState<Boolean>,
    agreeDeal: MutableState<Boolean>,
    webUrl: MutableState<String>,
    showAlertDialog: MutableState<Boolean>
) {
    // The scroll state is remembered here so the body keeps its scroll position across
    // recompositions of this content.
    val scrollState = rememberScrollState()
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF9F9F9))
            .clickable(enabled = false) {},
        title = "元码数字认证",
        titleColor = Color.White,
        backOnClick = {
            act.goBack()
        },
        content = {
            HumanAuthenticationBody(
                scrollState = scrollState,
                agreeDealChecked,
                agreeDeal,
                webUrl,
                showAlertDialog,
                act
            )
        }
    )
}
