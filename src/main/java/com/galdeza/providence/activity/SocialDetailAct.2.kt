/*
 * Draws the reply row, the copy/cancel bottom sheet and the banner page dots for the social detail
 * screen, and tracks whether the soft keyboard is showing. imeVisible returns a State that callers
 * read to react to the keyboard. ReplyItem is purely presentational and sends deletions out
 * through its onDelete callback. CopyBottomDialog keeps its own sheet state and scope, and reports
 * closing only through onHide.
 */
package com.galdeza.providence.activity

import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.ui.components.BottomSheetContent
import kotlinx.coroutines.launch

/**
 * Returns the same remembered State on every recomposition, so callers observe changes without
 * getting a new object. Only the API R and newer branch writes the value during composition.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun imeVisible(): State<Boolean> {
    val imeState = remember {
        mutableStateOf(false)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Re-read on each recomposition; WindowInsets.isImeVisible is snapshot-backed, so a
        // keyboard change triggers the recomposition that refreshes this value.
        imeState.value = WindowInsets.isImeVisible
    } else {
        // Older platforms: treat the keyboard as shown when it covers more than 15% of the root view
        val view = LocalView.current
        // Keyed on the view, so a different host view removes the old listener and registers a new
        // one.
        DisposableEffect(view) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.rootView.height
                // Whatever the visible frame leaves uncovered at the bottom of the root view. With
                // a 2000 px root and a frame bottom of 1400 this is 600 px, above the 300 px
                // threshold, so the state is true. A bottom of 1950 gives 50 px, which stays false
                // and keeps a small system bar from counting as a keyboard.
                val keypadHeight = screenHeight - r.bottom
                imeState.value = keypadHeight > screenHeight * 0.15
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Removing the listener on dispose stops a detached view from holding the listener and
            // writing to stale state.
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }
    return imeState
}

/**
 * One reply line: avatar, name with an optional author badge, then the text, time and optional
 * delete button. time must parse as a Long, or toLong throws during composition.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
@Composable
internal fun ReplyItem(
    imageUrl: String,
    name: String,
    content: String,
    time: String,
    is_author: String,
    showDelete: Boolean,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GlideImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .clip(
                    shape = RoundedCornerShape(20.dp)
                )
        )
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp)
            ) {
                // The name and badge refs link to each other in both directions, which forms a
                // horizontal chain. preferredWrapContent lets a long name shrink instead of
                // pushing the badge out of the row.
                val (refName, refAuthorTri) = createRefs()
                Text(
                    text = name,
                    color = Color(0xff666666),
                    fontSize = 11.sp,
                    modifier = Modifier.constrainAs(
                        ref = refName, constrainBlock = {
                            start.linkTo(parent.start)
                            end.linkTo(refAuthorTri.start)
                            width = Dimension.preferredWrapContent
                        })
                )
                Box(modifier = Modifier.constrainAs(
                    ref = refAuthorTri,
                    constrainBlock = {
                        start.linkTo(refName.end)
                        end.linkTo(parent.end)
                    })
                ) {
                    // The badge shows only for the exact string "1". Any other value, including an
                    // empty one, leaves the Box empty.
                    if (is_author == "1") {
                        // The padding before border spaces the pill away from the name, and the
                        // padding after it sits inside the outline.
                        Text(
                            text = "作者",
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .border(
                                    width = 1.dp,
                                    color = Color(0xfffc1541),
                                    shape = RoundedCornerShape(100.dp)
                                )
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            fontSize = 9.sp,
                            color = Color(0xfffc1541)
                        )
                    }
                }
            }
            // Lets the content, time and delete button wrap onto further lines when the text is
            // long. Int.MAX_VALUE removes any limit on items per line.
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                Text(
                    text = content,
                    color = Color(0xff333333),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(end = 8.dp)
                )
                // Formats the epoch value without year or seconds.
                Text(
                    text = DateTimeUtils.longToString(content = time.toLong(), showYear = false, showSecond = false),
                    color = Color(0xff999999),
                    fontSize = 11.sp,
                    modifier = Modifier
                )
                if (showDelete) {
                    FilledIconButton(
                        onClick = onDelete,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(width = 36.dp, height = 18.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color(0xfff9f9f9),
                            contentColor = Color(0xfff9f9f9),
                        ),
                        content = {
                            Text(
                                text = "删除",
                                color = Color.White,
                                fontSize = 9.sp,
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The sheet state and coroutine scope are remembered here, so hiding happens inside this
 * composable while the caller learns of closing only through onHide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CopyBottomDialog(
    onCopy: () -> Unit,
    onHide: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // Animates the sheet away first and calls onHide after the hide job completes. The isVisible
    // check skips onHide if the hide ended with the sheet still showing.
    val onClose: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onHide()
            }
        }
    }
    BottomSheetContent(
        bottomSheetState = sheetState,
        onDismiss = { onHide() },
        containerColor = Color(0x00FFFFFF),
        contentColor = Color(0x00FFFFFF)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            MoreButton(
                text = "复制",
                onClick = onCopy
            )
            // Leaves a 7 dp gap between the two buttons.
            Box(modifier = Modifier.size(7.dp))
            MoreButton(
                text = "取消",
                onClick = { onClose() }
            )
        }
    }
}

/**
 * Shows one indicator per page, spaced 4 dp apart. selectIndex is passed to each item unchanged.
 */
@Composable
internal fun BannerIndicator(
    totalDots: Int,
    selectIndex: Int
) {
    // With zero or one page the row is hidden, with the show and hide animated.
    AnimatedVisibility(visible = totalDots > 1) {
        LazyRow(
            modifier = Modifier
                .padding(end = 16.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(totalDots) {
                // BannerIndicatorItem(selectIndex) returns a function that is invoked with the
                // item scope and this dot's index.
                BannerIndicatorItem(selectIndex)(this, it)
            }
        }
    }
}
