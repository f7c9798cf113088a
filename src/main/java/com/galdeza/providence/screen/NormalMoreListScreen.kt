/*
 * Animates a white elevated card that grows out of a list card's position and size into a
 * full-size page, then shrinks back, as `detailState` changes. A `LaunchedEffect` keyed on
 * `detailState` runs the offset animation and flips `animReady` and `animFinish`. Those flags
 * decide whether the card is drawn and whether its corners are rounded. The size animation runs on
 * its own toward `cardSize` or `fullSize`. The open, closed and closing callbacks report progress
 * to the caller, which owns `detailState`.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntSizeAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable
fun NormalMoreListScreen(
    detailState: DetailState,
    cardSize: IntSize,
    fullSize: IntSize,
    cardOffset: IntOffset,
    onPageClosing: () -> Unit,
    onPageClosed: () -> Unit,
    onPageOpening: () -> Unit,
    content: @Composable () -> Unit
) {
    // Set true before the opening slide and false only after the closing slide ends, so the card
    // stays drawn through the whole trip back.
    var animReady by remember {
        mutableStateOf(false)
    }
    // True only once the opening slide has reached zero; this squares the corners. It is reset at
    // the start of closing, so the corners round again while the card moves back.
    var animFinish by remember {
        mutableStateOf(false)
    }
    var backProcessed by remember {
        mutableStateOf(false)
    }
    // Targets `cardSize` only when the state orders at or before `Closed` and a card size has been
    // measured. Otherwise it targets `fullSize`, so an unmeasured (zero) card size opens straight
    // to full size.
    val size by animateIntSizeAsState(
        if (detailState <= DetailState.Closed && cardSize != IntSize.Zero) cardSize else fullSize,
        tween(400, easing = CubicBezierEasing(.5f, 0F, .9f, 1F)),
        label = ""
    )

    val corner by animateDpAsState(if (animFinish) 0.dp else 12.dp, label = "")

    var state by remember {
        mutableIntStateOf(2)
    }

    val scale by (animateFloatAsState(
        when (state) {
            0 -> 1.05F
            1 -> 0.95F
            else -> 1F
        },
        spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessVeryLow), label = ""
    ))
    val zero = remember {
        IntOffset(0, 0)
    }
    // Holds the card's current offset, read in the `offset` lambda below during placement.
    val place = remember {
        Animatable(IntOffset(0, 0), IntOffset.VectorConverter)
    }
    // A new `detailState` cancels the running block. For example, `Closing` arriving mid-open
    // stops the slide and leaves `animFinish` false.
    LaunchedEffect(key1 = detailState) {
        when (detailState) {
            DetailState.Opening -> {
                animReady = true
                onPageOpening()
                state = 0
                // Starts the slide from the card's spot. For example, a `cardOffset` of (0, 300)
                // moves to (0, 0) over 400 ms.
                place.snapTo(cardOffset)
                place.animateTo(
                    zero, tween(
                        400,
                        easing = CubicBezierEasing(.4f, 0.0f, 0.5f, 1.0f)
                    )
                )
                animFinish = true
            }
            DetailState.Closing -> {
                animFinish = false
                // Jumps to the full-page position first, so closing always starts from (0, 0) even
                // if opening was cut short.
                place.snapTo(zero)
                place.animateTo(
                    cardOffset, tween(
                        400,
                        easing = CubicBezierEasing(.4f, 0.0f, 0.5f, 1.0f)
                    )
                )
                animReady = false
                // Called only after the slide back ends, so the caller learns the page is gone
                // once nothing is moving.
                onPageClosed()
            }
            else -> {}
        }
    }
    // Both conditions are needed: `animReady` hides the card before opening begins and after
    // closing finishes.
    if (detailState != DetailState.Closed && animReady) {
        val shape = RoundedCornerShape(corner)
        val elevation = CardDefaults.elevatedCardElevation(3.dp)
        val colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White,
            contentColor = Color.White
        )
        ElevatedCard(
            modifier = Modifier
                .offset {
                    place.value
                }
                .width(with(LocalDensity.current) { size.width.toDp() })
                .height(with(LocalDensity.current) { size.height.toDp() })
                .graphicsLayer {
                },
            shape = shape,
            colors = colors,
            elevation = elevation

        ) {
            content()
        }
    }
    // Back is intercepted only while the state is `Opening`; `onPageClosing` leaves the caller to
    // move the state on.
    BackHandler(enabled = detailState == DetailState.Opening) {
        onPageClosing()
    }
}
