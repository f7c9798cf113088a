/*
 * Renders full-screen placeholder states for Compose screens (empty, network error, other error
 * and loading), driven by an ErrorContentState's errorType. DefaultEmptyContent and
 * DefaultErrorContent turn that type into visibility flags, an icon and a message, then delegate
 * to ErrorContent. ErrorContent stacks image, title, message and an optional retry button in a
 * remembered ConstraintSet, with an overlaid spinner and optional logo. ErrorToastString maps the
 * same type to short text, and rememberErrorContentState keeps one state object across
 * recompositions.
 */
package com.galdeza.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.galdeza.ui.R

// 品牌蓝，错误标题的颜色
private val GaldeZaBlue = Color(0xFF0066FE)

/**
 * 空数据
 */
@Composable
fun DefaultEmptyContent(
    errorContentState: ErrorContentState,
    msg: String = "暂无内容",
) = ErrorContent(
    showErrorContent = errorContentState.errorType != ErrorType.NONE,
    showLoading = errorContentState.errorType == ErrorType.LOADING,
    errorMsg = msg,
    imageResId = R.mipmap.icon_empty
)

/**
 * 空数据&网络错误
 */
@Composable
fun DefaultErrorContent(
    color: Color? = null,
    errorContentState: ErrorContentState,
    errorMsg: String,
    retryString: String,
    isDark: Boolean = false,
    showYuanMaLogo: Boolean = false,
    onRetry: () -> Unit = {},
) {
    // LOADING and NONE fall through with iconRes 0 and an empty message; ErrorContent then shows
    // no image.
    var iconRes = 0
    var defaultMsg = ""
    // Picks icon and fallback text per type; only EMPTY, NETWORK and OTHER set anything here.
    when (errorContentState.errorType) {
        ErrorType.EMPTY -> {
            iconRes = R.mipmap.icon_empty
            defaultMsg = "暂无内容"
        }
        ErrorType.NETWORK -> {
            iconRes = R.mipmap.icon_error_network
            defaultMsg = "网络开小差了，刷新试试～"
        }
        ErrorType.OTHER -> {
            iconRes = R.mipmap.icon_error_other
            defaultMsg = "接口请求错误，刷新试试～"
        }
        else -> {}
    }

    // A caller message wins unless blank; for example, NETWORK with errorMsg " " shows the network
    // fallback text.
    val msg = if (errorMsg.isNotBlank()) errorMsg else defaultMsg

    // NONE hides everything. LOADING shows the layout with the spinner and no image, with an empty
    // message unless errorMsg was given.
    ErrorContent(
        color,
        isDark = isDark,
        showErrorContent = errorContentState.errorType != ErrorType.NONE,
        showLoading = errorContentState.errorType == ErrorType.LOADING,
        showYuanMaLogo = showYuanMaLogo,
        errorMsg = msg,
        imageResId = iconRes,
        retryString = retryString,
        onRetry = { onRetry() }
    )
}


/**
 * Background colour, visibility flags and retry callback come from the caller. The retry button
 * also flips a local flag that swaps the image.
 */
@Composable
fun ErrorContent(
    color: Color? = null,
    isDark: Boolean = false,
    showErrorContent: Boolean = true,
    showLoading: Boolean = true,
    showYuanMaLogo: Boolean = false,
    errorTitle: String = "",
    errorMsg: String = "",
    @DrawableRes imageResId: Int,//空心图, 错误图
    retryString: String = "",
    onRetry: () -> Unit = {},
) {
    // Built once, because remember has no keys. Each createRefFor name must match a layoutId
    // string used below, or that child gets no constraints.
    val constraintSet = remember {
        ConstraintSet {
            val resourceId = createRefFor("resourceId")
            val titleId = createRefFor("titleId")
            val msgId = createRefFor("msgId")
            val retryId = createRefFor("retryId")
            val loadingId = createRefFor("loadingId")
            // Only horizontal links, so the image is centred between 20dp margins and its top sits
            // at the layout's top.
            constrain(resourceId) {
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
            }
            // With fillToConstraints the title is as wide as the parent minus 40dp, so long
            // centred text wraps, as the preview's long title does.
            constrain(titleId) {
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
                top.linkTo(resourceId.bottom, 15.dp)
                width = Dimension.fillToConstraints
            }
            constrain(msgId) {
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
                top.linkTo(titleId.bottom, 13.5.dp)
                width = Dimension.fillToConstraints
            }
            // Centred horizontally under the image's edges, 16dp below the message.
            constrain(retryId) {
                start.linkTo(resourceId.start)
                end.linkTo(resourceId.end)
                top.linkTo(msgId.bottom, 16.dp)
            }
            // Linked to all four parent edges, so the spinner sits centred over the whole layout,
            // on top of the other children.
            constrain(loadingId) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }
    }

    // An explicit colour wins; for example, color = null with isDark = true gives Black.
    val backgroundColor = color ?: if (isDark) Color.Black else Color.White

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // With None transitions, toggling showErrorContent shows or removes the layout at once,
        // and hidden content leaves composition.
        AnimatedVisibility(
            showErrorContent,
            enter = EnterTransition.None,
            exit = ExitTransition.None
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth(),
                constraintSet = constraintSet
            ) {

                // Remembered inside the AnimatedVisibility content, so it is false again whenever
                // that content is removed and shown anew.
                var isLoading by remember { mutableStateOf(false) }

                // Resource id 0 means no image at all; DefaultErrorContent passes 0 for LOADING
                // and NONE. After a retry tap, icon_error_other replaces imageResId.
                if (imageResId != 0) Image(
                    modifier = Modifier.layoutId("resourceId"),
                    painter = if (isLoading && showErrorContent) painterResource(R.mipmap.icon_error_other) else painterResource(imageResId),
                    contentDescription = "error",
                    contentScale = ContentScale.Fit
                )

                // Title colour is white on dark backgrounds, otherwise the brand blue.
                Text(
                    modifier = Modifier.layoutId("titleId"),
                    text = errorTitle,
                    textAlign = TextAlign.Center,
                    color = if (isDark) Color.White else GaldeZaBlue,
                    style = TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 23.sp
                    )
                )

                Text(
                    modifier = Modifier.layoutId("msgId"),
                    text = errorMsg,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFF8A8A8A),
                        fontSize = 12.sp,
                        lineHeight = 15.sp
                    )
                )

                // A blank retryString omits the retry button entirely.
                if (retryString.isNotBlank()) {
                    // The border comes before the padding, so the padding lies inside the outline.
                    // The click target is the padded inner area.
                    Text(
                        modifier = Modifier
                            .layoutId("retryId")
                            .border(0.5.dp, Color(0xFF0B61DF), RoundedCornerShape(8.dp))
                            .padding(horizontal = 14.dp, vertical = 7.dp)
                            .clickable {
                                // The flag is set before the callback, so the image swap is
                                // requested even if onRetry changes state synchronously.
                                isLoading = true
                                onRetry.invoke()
                            },
                        text = retryString,
                        color = Color(0xFF0B61DF),
                        style = TextStyle(fontSize = 15.sp)
                    )
                }

                // Follows showLoading alone; the local isLoading flag does not affect the spinner.
                AnimatedVisibility(
                    modifier = Modifier.layoutId("loadingId"),
                    visible = showLoading,
                    enter = EnterTransition.None,
                    exit = ExitTransition.None
                ) {
                    CircularProgressIndicator()
                }

                // Has no layoutId, so none of the ConstraintSet rules place it.
                // navigationBarsPadding adds the navigation-bar inset below it.
                AnimatedVisibility(
                    visible = showYuanMaLogo, Modifier
                        .navigationBarsPadding(), enter = EnterTransition.None, exit = ExitTransition.None
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.logo_text_grey),
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .width(85.dp)
                            .height(30.dp),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * 将枚举转换成提示
 */
fun ErrorToastString(errorType: ErrorType): String =
    when (errorType) {
        // NONE and any other value fall to else and give an empty string.
        ErrorType.EMPTY -> "暂无内容"
        ErrorType.NETWORK -> "网络连接错误"
        ErrorType.OTHER -> "接口请求错误"
        ErrorType.LOADING -> "加载中..."
        else -> ""
    }

/**
 * 可记住的 ErrorContentState
 */
@Composable
fun rememberErrorContentState() = remember {
    // One instance per call site, kept across recompositions of the caller.
    ErrorContentState()
}


/**
 * Uses an over-long title to exercise wrapping; showLoading keeps its default true, so the spinner
 * overlays the content.
 */
@Composable
fun ErrorContentPreview() {

    ErrorContent(
        errorTitle = "errorTitleerrorTitleerrorTitleerrorTitleerrorTitleerrorTitleerrorTitleerrorTitle",
        errorMsg = "errorMsg",
        imageResId = R.mipmap.moren,
        retryString = "retry"
    )

}
