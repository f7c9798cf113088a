/*
 * Composables for each piece of the error placeholder, plus factory functions that wrap each piece
 * as a lambda with an AnimatedVisibilityScope receiver. That is the content type
 * AnimatedVisibility accepts, so callers can show and hide the pieces one by one. Colours switch
 * between a dark and a light scheme through isDark.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.ui.R

// The parts of the error placeholder, drawn as ErrorContent draws them, for the constraint and
// motion layout versions of its content.

@Composable
internal fun ErrorContentImage(imageResId: Int) {
    // Fit scales the image to lie wholly inside its bounds while keeping its proportions.
    Image(painter = painterResource(imageResId), contentDescription = "error", contentScale = ContentScale.Fit)
}

@Composable
internal fun ErrorContentTitle(isDark: Boolean, errorTitle: String) {
    // The dark scheme uses white; otherwise the title is blue and the message grey.
    Text(
        text = errorTitle,
        textAlign = TextAlign.Center,
        color = if (isDark) Color.White else Color(0xFF0066FE),
        style = TextStyle(fontSize = 15.sp, lineHeight = 23.sp)
    )
}

@Composable
internal fun ErrorContentMessage(isDark: Boolean, errorMsg: String) {
    // The message follows the same isDark switch, set through its TextStyle, at 12 sp.
    Text(
        text = errorMsg,
        textAlign = TextAlign.Center,
        style = TextStyle(color = if (isDark) Color.White else Color(0xFF8A8A8A), fontSize = 12.sp, lineHeight = 15.sp)
    )
}

@Composable
internal fun ErrorContentRetry(onRetry: () -> Unit, retryString: String) {
    // Modifier order matters here. clickable comes after the padding, so only the text inside the
    // 14 by 7 dp padding reacts to taps, while the border is drawn round the whole padded box.
    Text(
        modifier = Modifier
            .border(0.5.dp, Color(0xFF0B61DF), RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 7.dp)
            .clickable { onRetry() },
        text = retryString,
        color = Color(0xFF0B61DF),
        style = TextStyle(fontSize = 15.sp)
    )
}

/**
 * A spinner, with the logo_text_grey image 24 dp below it only when the flag is set.
 */
@Composable
internal fun ErrorContentLoading(showYuanMaLogo: Boolean) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        if (showYuanMaLogo) {
            Image(
                painter = painterResource(id = R.mipmap.logo_text_grey),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .width(85.dp)
                    .height(30.dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Each call builds a new lambda that captures its arguments. The body does not use the scope
 * receiver, which only fits the lambda to AnimatedVisibility's content slot.
 */
internal fun errorImageContent(imageResId: Int): @Composable AnimatedVisibilityScope.() -> Unit = { ErrorContentImage(imageResId) }

internal fun errorTitleContent(isDark: Boolean, errorTitle: String): @Composable AnimatedVisibilityScope.() -> Unit = { ErrorContentTitle(isDark, errorTitle) }

internal fun errorMsgContent(isDark: Boolean, errorMsg: String): @Composable AnimatedVisibilityScope.() -> Unit = { ErrorContentMessage(isDark, errorMsg) }

internal fun retryContent(onRetry: () -> Unit, retryString: String): @Composable AnimatedVisibilityScope.() -> Unit = { ErrorContentRetry(onRetry, retryString) }

internal fun loadingContent(showYuanMaLogo: Boolean): @Composable AnimatedVisibilityScope.() -> Unit = { ErrorContentLoading(showYuanMaLogo) }
