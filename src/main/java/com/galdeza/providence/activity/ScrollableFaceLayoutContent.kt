/*
 * Draws a thin divider and then a vertically scrollable column that holds the activity's
 * FaceLayout, with FaceLayoutTopContent in its top slot and FaceLayoutBottomContent in its bottom
 * slot. Every state holder comes in through the constructor and is passed on unchanged. Both slots
 * receive the same pageState, pageText, userIcon, webUrl and activity, so they work on shared
 * holders. Because the class implements a composable function type, an instance can be passed
 * wherever a composable lambda is expected.
 */
package com.galdeza.providence.activity

import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.PermissionState

/**
 * The class keeps no state of its own. Scroll position lives in the caller's scrollState, so
 * building a new instance on each recomposition does not reset the scroll.
 */
internal class ScrollableFaceLayoutContent(
    private val scrollState: ScrollState,
    private val activity: HumanAuthenticationAct,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val pageState: MutableState<Int>,
    private val webUrl: MutableState<String>,
    private val agreeDeal: MutableState<Boolean>,
    private val previewView: PreviewView,
    private val pageText: MutableState<String>,
    private val userIcon: MutableState<String>,
    private val cameraPermissionState: PermissionState,
    private val updateButtonState: MutableState<Boolean>,
    private val updateButtonSize: MutableState<Int>,
    private val userName: MutableState<String>,
    private val userNo: MutableState<String>,
    private val authResultFail: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The divider is emitted as a sibling before the Column, outside verticalScroll, so it is
        // not part of the scrolled content.
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEAEAEA))
        // Inside verticalScroll the child gets an unbounded maximum height. The fillMaxSize below
        // therefore fills the width but cannot stretch the height, so the content is only as tall
        // as it measures.
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters here. The 35.dp top padding comes before fillMaxSize, so the
            // space is reserved outside the filled area.
            activity.FaceLayout(
                modifier = Modifier
                    .padding(top = 35.dp)
                    .fillMaxSize(),
                topContent = {
                    FaceLayoutTopContent(
                        animatedVisibilityScope = animatedVisibilityScope,
                        pageState = pageState,
                        webUrl = webUrl,
                        agreeDeal = agreeDeal,
                        activity = activity,
                        previewView = previewView,
                        pageText = pageText,
                        userIcon = userIcon
                    )
                },
                bottomContent = {
                    FaceLayoutBottomContent(
                        cameraPermissionState = cameraPermissionState,
                        pageText = pageText,
                        pageState = pageState,
                        activity = activity,
                        updateButtonState = updateButtonState,
                        updateButtonSize = updateButtonSize,
                        userIcon = userIcon,
                        userName = userName,
                        userNo = userNo,
                        authResultFail = authResultFail,
                        toastMsg = toastMsg,
                        webUrl = webUrl
                    )
                })
        }
    }
}
