/*
 * Draws a single text line with optional icons before and after it, using Compose inline content.
 * secondaryText builds an annotated string that places tagged placeholders around the text.
 * inlineContent maps those tags to placeholder sizes and the composables that fill them. The
 * InlineContentText overloads pass both results to Text, and they must use the same two ids for
 * the placeholders to resolve.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp

// drawable 位置标记
const val DrawableLeft = 1
/**
 * The location checks compare for equality with these three values. Any other value, such as 0,
 * shows no icons.
 */
const val DrawableRight = 2
const val DrawableLeftAndRight = 3

/**
 * @param showRightDrawable 是否显示右侧 drawable
 * @param showLeftDrawable 是否显示左侧 drawable
 */
@Composable
fun InlineContentText(
    text: String,
    style: TextStyle = LocalTextStyle.current,
    drawableLocation: Int,
    drawableRight: @Composable () -> Unit = { },
    drawableLeft: @Composable () -> Unit = { },
    showRightDrawable: Boolean = true,
    showLeftDrawable: Boolean = true,
    textModifier: Modifier = Modifier,
    drawablePadding: Int = 2, // 单位sp
    drawableWidth: Int = 14, // 单位sp
    drawableHeight: Int = 14, // 单位sp
    maxLines: Int = 1,
) {
    // These ids must match the keys of the inlineContent map. Both icons share one id, and only
    // the alternate text "[iconLeft]" or "[iconRight]" tells them apart.
    val inlineContentId = "inlineContentId"
    val inlineSpaceId = "inlineSpaceId"

    // With the defaults, each visible side adds 14 sp of icon plus 2 sp of gap, so 16 sp per side.
    // Sizes are in sp, so they grow with the font scale.
    Text(
        text = secondaryText(
            text,
            drawableLocation,
            inlineContentId,
            inlineSpaceId,
            showLeftDrawable,
            showRightDrawable
        ),
        inlineContent = inlineContent(
            inlineContentId, inlineSpaceId, drawableWidth, drawableHeight,
            drawableLeft, drawableRight, drawablePadding
        ),
        style = style,
        maxLines = maxLines,
        modifier = textModifier,
    )
}

/**
 * This overload has no show flags and no maxLines, so Text uses its own default line limit.
 */
@Composable
fun InlineContentText(
    text: AnnotatedString,
    style: TextStyle = LocalTextStyle.current,
    drawableLocation: Int,
    drawableRight: @Composable () -> Unit = { },
    drawableLeft: @Composable () -> Unit = { },
    textModifier: Modifier = Modifier,
    drawablePadding: Int = 2, // 单位sp
    drawableWidth: Int = 14, // 单位sp
    drawableHeight: Int = 14, // 单位sp
) {

    val inlineContentId = "inlineContentId"
    val inlineSpaceId = "inlineSpaceId"

    Text(
        text = secondaryText(text, drawableLocation, inlineContentId, inlineSpaceId),
        inlineContent = inlineContent(
            inlineContentId, inlineSpaceId, drawableWidth, drawableHeight,
            drawableLeft, drawableRight, drawablePadding
        ),
        style = style,
        modifier = textModifier,
    )
}


/**
 * inlineContentId 占位 id
 */
fun secondaryText(
    text: String,
    drawableLocation: Int,
    inlineContentId: String,
    inlineSpaceId: String,
    showLeftDrawable: Boolean,
    showRightDrawable: Boolean,
) = buildAnnotatedString {
    // The left icon appears for DrawableLeft or DrawableLeftAndRight. showLeftDrawable can still
    // hide it.
    if (drawableLocation == DrawableLeft || drawableLocation == DrawableLeftAndRight) {
        if (showLeftDrawable) {
            // The alternate text given here is the value the inline content lambda receives, and
            // it picks the drawable.
            appendInlineContent(inlineContentId, "[iconLeft]")
            appendInlineContent(inlineSpaceId, "[padding]")
        }
    }

    append(text)

    if (drawableLocation == DrawableRight || drawableLocation == DrawableLeftAndRight) {
        if (showRightDrawable) {
            // On the right side the gap comes first, so it always sits between the text and the
            // icon.
            appendInlineContent(inlineSpaceId, "[padding]")
            appendInlineContent(inlineContentId, "[iconRight]")
        }
    }
}

/**
 * This works the same as the String version, but the chosen sides are always drawn.
 */
fun secondaryText(
    text: AnnotatedString,
    drawableLocation: Int,
    inlineContentId: String,
    inlineSpaceId: String,
) = buildAnnotatedString {
    if (drawableLocation == DrawableLeft || drawableLocation == DrawableLeftAndRight) {
        appendInlineContent(inlineContentId, "[iconLeft]")
        appendInlineContent(inlineSpaceId, "[padding]")
    }

    append(text)

    if (drawableLocation == DrawableRight || drawableLocation == DrawableLeftAndRight) {
        appendInlineContent(inlineSpaceId, "[padding]")
        appendInlineContent(inlineContentId, "[iconRight]")
    }
}


/**
 * 用来放置 drawable 及间距的占位内容
 */
fun inlineContent(
    inlineContentId: String,
    inlineSpaceId: String,
    drawableWidth: Int, // 单位sp
    drawableHeight: Int, // 单位sp
    drawableLeft: @Composable () -> Unit = { },
    drawableRight: @Composable () -> Unit = { },
    drawablePadding: Int, // 单位sp
) = mapOf(
    // 占位内容
    inlineContentId to InlineTextContent(
        placeholder = Placeholder(
            width = drawableWidth.sp, height = drawableHeight.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        ),
    ) {
        // `it` is the alternate text from secondaryText. For example, "[iconRight]" runs
        // drawableRight inside a drawableWidth by drawableHeight box, centred on the text.
        when (it) {
            "[iconLeft]" -> drawableLeft.invoke()
            "[iconRight]" -> drawableRight.invoke()
        }
    },
    inlineSpaceId to InlineTextContent(
        placeholder = Placeholder(
            width = drawablePadding.sp, height = drawablePadding.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        ),
    ) {
        // This placeholder only ever receives "[padding]", which matches no branch. It draws
        // nothing and just reserves a drawablePadding-sized square.
        when (it) {
            "[iconLeft]" -> drawableLeft.invoke()
            "[iconRight]" -> drawableRight.invoke()
        }
    },
)
