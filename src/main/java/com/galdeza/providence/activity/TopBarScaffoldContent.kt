/*
 * Builds the top-bar screen that holds the scrollable face layout. When it enters composition, and
 * again whenever the permission state instance changes, it runs the activity's
 * CameraPermissionEffect. It then renders TopBarContentView with a back action and uses a
 * ScrollableFaceLayoutContent as the body. It forwards every state holder to that body, creates
 * the scroll state itself, and passes on the AnimatedVisibilityScope it receives through invoke.
 */
package com.galdeza.providence.activity

import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.galdeza.core.activity.goBack
import com.galdeza.ui.components.TopBarContentView
import com.google.accompanist.permissions.PermissionState

/**
 * This type takes an AnimatedVisibilityScope parameter, so it can be used as content for APIs that
 * provide that scope.
 */
internal class TopBarScaffoldContent(
    private val cameraPermissionState: PermissionState,
    private val activity: HumanAuthenticationAct,
    private val pageState: MutableState<Int>,
    private val webUrl: MutableState<String>,
    private val agreeDeal: MutableState<Boolean>,
    private val previewView: PreviewView,
    private val pageText: MutableState<String>,
    private val userIcon: MutableState<String>,
    private val updateButtonState: MutableState<Boolean>,
    private val updateButtonSize: MutableState<Int>,
    private val userName: MutableState<String>,
    private val userNo: MutableState<String>,
    private val authResultFail: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Keying on cameraPermissionState restarts the coroutine only when a different state
        // instance arrives. The coroutine is cancelled when this leaves composition.
        LaunchedEffect(cameraPermissionState) {
            activity.CameraPermissionEffect(cameraPermissionState)
        }

        // The scroll state is remembered here because a new ScrollableFaceLayoutContent is created
        // on every recomposition. Keeping the state outside it preserves the scroll offset.
        val scrollState = rememberScrollState()
        // The body is given as a class instance rather than a lambda, and it is passed as the
        // content slot.
        TopBarContentView(modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .clickable(false) {}, title = "元码数字认证", titleColor = Color.White, onClickBack = {
            activity.goBack()
        }, content = ScrollableFaceLayoutContent(
            scrollState = scrollState,
            activity = activity,
            animatedVisibilityScope = animatedVisibilityScope,
            pageState = pageState,
            webUrl = webUrl,
            agreeDeal = agreeDeal,
            previewView = previewView,
            pageText = pageText,
            userIcon = userIcon,
            cameraPermissionState = cameraPermissionState,
            updateButtonState = updateButtonState,
            updateButtonSize = updateButtonSize,
            userName = userName,
            userNo = userNo,
            authResultFail = authResultFail,
            toastMsg = toastMsg
        ))
    }
}
