/*
 * Wraps the screen body in a full-width, vertically scrolling BoxWithConstraints. It forwards the
 * caller's state holders to HumanAuthenticationActOnCreate1231, which reads the box's maxWidth.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun HumanAuthenticationActOnCreate123 (
    act: HumanAuthenticationAct,
    scrollState : ScrollState,
    userName : MutableState<String>,
    userNo : MutableState<String>,
    hasUserInfo : MutableState<Boolean>,
    toastMsg : MutableState<String>,
) {
    // Only the width bound is useful here, because verticalScroll gives its content an unbounded
    // maximum height while the width stays limited by the parent.
    BoxWithConstraints (
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
    ) {
        HumanAuthenticationActOnCreate1231(
            act = act,
            userName = userName,
            userNo = userNo,
            hasUserInfo = hasUserInfo,
            toastMsg = toastMsg,
        )
    }
}
