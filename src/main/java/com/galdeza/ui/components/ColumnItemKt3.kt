/*
 * Content lambda for a MotionLayout that emits four children tagged with layout ids: a cropped
 * full-size background image, a 45 dp icon, a title text and a gradient pill button. The id
 * strings passed in tie each child to the matching references in the constraint set, so they must
 * agree with it. Before emitting anything, the lambda writes the shared tracker state and may mark
 * the composition source as Content; the click callback is wrapped once per distinct callback
 * instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R

class ColumnItemKt3(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val changed: Int,
    private val changedInlined: Int,
    private val backgroundId: String,
    private val backgroundRes: Any?,
    private val iconRes: Any?,
    private val iconId: String,
    private val titleString: String?,
    private val titleId: String,
    private val buttonId: String,
    private val buttonColor1: Color,
    private val buttonColor2: Color,
    private val buttonClick: () -> Unit,
    private val buttonString: String,
    private val buttonTextColor: Color,
) {
    // Layout content: background image, icon, title and gradient button
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(scope: MotionLayoutScope) {
        // Written on every run of this content, before any child is emitted, so each recomposition
        // of it writes the tracker state.
        contentTracker.value = Unit
        // Only moves the source from Unknown to Content, and only when the strategy has no
        // onObservedStateChange callback; any other existing value is left as it is.
        if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Emitted first and filling the whole layout; ContentScale.Crop scales the image to cover
        // the bounds and trims the overflow instead of letterboxing.
        GlideImage(
            model = backgroundRes,
            contentDescription = null,
            modifier = Modifier
                .layoutId(backgroundId)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Fixed 45 dp square regardless of the source image size.
        GlideImage(
            model = iconRes,
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .layoutId(iconId)
        )

        // A null or blank title becomes an empty string, so the Text is still emitted and a child
        // with titleId always exists for the constraints.
        val titleBasic = if (titleString.isNullOrBlank()) "" else titleString
        Text(
            text = titleBasic,
            modifier = Modifier.layoutId(titleId),
            color = colorResource(R.color.color_111422),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // The rounded gradient is applied before padding, so it also covers the 19 by 5.5 dp inset
        // around the label. remember keyed on buttonClick rebuilds the wrapper only when a
        // different callback instance arrives, keeping the click lambda stable across
        // recompositions.
        Text(
            text = buttonString,
            modifier = Modifier
                .layoutId(buttonId)
                .background(Brush.linearGradient(
                    colors = listOf(
                        buttonColor1, buttonColor2
                    )
                ), RoundedCornerShape(15.5.dp))
                .padding(horizontal = 19.dp, vertical = 5.5.dp)
                .clickable(onClick = remember(buttonClick) { ColumnItemKtAddIDItemContent111(buttonClick) }),
            color = buttonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
