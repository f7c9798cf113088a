/*
 * Lays out a screen as a column that holds an optional fixed-height top bar and, below it, the
 * caller's content. The bar is one row split by weights into a back button, a left image button, a
 * title and a right-aligned group of actions. The back and left images are loaded through Glide
 * from any model, while the two trailing icons take drawable resource ids. Nothing is stored
 * between compositions: every colour, icon, handler and visibility flag comes straight from the
 * parameters.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R

/**
 * Preview with a short title and a text action, so the title uses the ellipsis branch and the
 * gradient action button is drawn.
 */
@Preview
@Composable
fun PreviewTopBarContentView() {
    // The empty trailing lambda is the contentView slot, so only the bar and the default back icon
    // appear.
    TopBarContentView(
        title = "标题",
        moreText = "保存"
    ) {

    }
}

/**
 * The opt-in covers basicMarquee on long titles and GlideImage for the back and left images. Every
 * click handler and icon is optional, and a slot whose icon is null or whose text is empty is
 * dropped.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun TopBarContentView(
    modifier: Modifier = Modifier,
    title: String = "",
    titleAlign: TextAlign = TextAlign.Center,
    titleTextColor: Color = Color(0xFF333333),
    titleBackgroundColor: Color = Color(0xFFF7F8FA),
    backIconColor: Color? = null,
    backIcon: Any? = R.mipmap.app_top_bar_back,
    back: (() -> Unit)? = null,
    leftIcon: Any? = null,
    leftIconClick: (() -> Unit)? = null,
    leftIconShape: Dp = 4.dp,
    leftIconPadding: Dp = 0.dp,
    moreText: String = "",
    moreTextColor: Color = Color(0xFFFFFFFF),
    moreTextShowBackground: Boolean = true,
    moreBackground1: Color = Color(0xFF67C5FF),
    moreBackground2: Color = Color(0xFF609AFF),
    moreClick: () -> Unit = {},
    moreClickEnabled: Boolean = true,
    moreIcon1: Int? = null,
    moreIcon1Click: () -> Unit = {},
    moreIcon1ClickEnable: Boolean = true,
    moreIcon2: Int? = null,
    moreIcon2Click: () -> Unit = {},
    moreIcon2ClickEnable: Boolean = true,
    showTopBar: Boolean = true,
    contentView: @Composable () -> Unit
) {
    // The caller's modifier comes first, so the navigation-bar inset is padded inside whatever
    // size or background the caller sets.
    Column(
        modifier = modifier.then(Modifier.navigationBarsPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With both transitions set to None, toggling showTopBar adds or removes the bar at once,
        // and contentView moves up to take its place.
        AnimatedVisibility(
            visible = showTopBar,
            enter = EnterTransition.None,
            exit = ExitTransition.None
        ) {
            //顶部区
            Row(
                modifier = Modifier
                    .height(72.dp)
                    .fillMaxWidth()
                    .background(color = titleBackgroundColor)
                    .statusBarsPadding()
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                //返回
                IconButton(
                    onClick = { back?.let { it() } },
                    modifier = Modifier.weight(0.15f),
                ) {
                    // The back image is always drawn, because backIcon defaults to a mipmap. A
                    // null back handler leaves a tappable button that does nothing, and the tint
                    // is applied only when backIconColor is given.
                    GlideImage(
                        model = backIcon,
                        contentDescription = "",
                        colorFilter = backIconColor?.let { ColorFilter.tint(color = it) },
                    )
                }
                //左侧Icon
                Box(
                    modifier = Modifier.weight(0.15f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The container and content colours are fully transparent, so only the clipped
                    // image shows. The button keeps its 40dp size even when leftIcon is null, so
                    // the title does not shift.
                    FilledIconButton(
                        onClick = { leftIconClick?.let { it() } },
                        modifier = Modifier.size(40.dp),
                        shape = RoundedCornerShape(leftIconShape),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color(0x00000000),
                            contentColor = Color(0x00000000)
                        )
                    ) {
                        // Padding is applied before the clip, so the rounded corners of
                        // leftIconShape fit the inset image rather than the 40dp button.
                        GlideImage(
                            model = leftIcon,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(leftIconPadding)
                                .fillMaxSize()
                                .clip(RoundedCornerShape(leftIconShape)),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                //标题
                if (title.length > 10) {
                    // The weights add up to 1.2, so the title gets 0.6 / 1.2 = 50% of the row, and
                    // the back and left slots get 12.5% each. Titles longer than 10 characters
                    // scroll as a marquee instead of being cut off; an 11-character title takes
                    // this branch.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(0.6f)
                            .padding(horizontal = 8.dp)
                            .basicMarquee(),
                        color = titleTextColor,
                        textAlign = titleAlign,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp)
                    )
                } else {
                    // Titles of 10 characters or fewer stay on one line and end in an ellipsis if
                    // they are still too wide for their half of the row.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(0.6f)
                            .padding(horizontal = 8.dp),
                        color = titleTextColor,
                        fontSize = 18.sp,
                        textAlign = titleAlign,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                //更多
                Row(
                    modifier = Modifier.weight(0.3f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // An empty moreText removes the text button entirely, so the trailing group
                    // holds only the icons that are set.
                    if (moreText.isNotEmpty()) {
                        // The button itself is transparent, so what is seen is the inner gradient
                        // box or the bare text. The 64dp minimum width keeps short labels such as
                        // two characters at a steady tap width.
                        FilledIconButton(
                            onClick = { moreClick.invoke() },
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .widthIn(min = 64.dp),
                            enabled = moreClickEnabled,
                            shape = RoundedCornerShape(8.dp),
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color(0x00000000),
                                contentColor = Color(0x00000000)
                            )
                        ) {
                            // Drawing the gradient behind the label is a choice made per call,
                            // while the surrounding button and its click handling stay the same.
                            if (moreTextShowBackground) {
                                // linearGradient with default offsets runs from the top-left to
                                // the bottom-right corner, moving from moreBackground1 to
                                // moreBackground2. Clipping is done before the background so the
                                // gradient has rounded corners.
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(
                                            brush = Brush.linearGradient(
                                                listOf(
                                                    moreBackground1,
                                                    moreBackground2
                                                )
                                            )
                                        )
                                ) {
                                    // The 6dp vertical padding gives the gradient a pill height
                                    // around the 15sp label.
                                    Text(
                                        text = moreText,
                                        modifier = Modifier
                                            .padding(horizontal = 0.dp, vertical = 6.dp)
                                            .widthIn(min = 64.dp),
                                        color = moreTextColor,
                                        fontSize = 15.sp,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            } else {
                                // Without a background the vertical padding shrinks to 4dp, since
                                // nothing needs to show around the text.
                                Text(
                                    text = moreText,
                                    modifier = Modifier
                                        .padding(horizontal = 0.dp, vertical = 4.dp)
                                        .widthIn(min = 64.dp),
                                    color = moreTextColor,
                                    fontSize = 15.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                    // Each trailing icon is shown only when its resource id is not null, placed
                    // after the text button. The group is end-aligned, so icon2 always sits at the
                    // far right.
                    moreIcon1?.let {
                        // The enabled flag is passed straight to IconButton, so a disabled icon
                        // ignores taps but stays in the layout.
                        IconButton(
                            onClick = { moreIcon1Click.invoke() },
                            enabled = moreIcon1ClickEnable
                        ) {
                            // painterResource needs a valid drawable id, because the null case has
                            // already been filtered out above.
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                    // Works the same way as icon1, with its own click handler and enabled flag.
                    moreIcon2?.let {
                        // Disabling this button has no effect on icon1 or on the text button.
                        IconButton(
                            onClick = { moreIcon2Click.invoke() },
                            enabled = moreIcon2ClickEnable
                        ) {
                            // Drawn at a fixed 20dp, the same size as icon1.
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }
        }
        // The content has no weight or fill of its own, so it takes only the space its own
        // modifiers ask for below the bar, inside the navigation-bar padding.
        contentView()
    }
}
