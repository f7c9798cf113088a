/*
 * Collapsible text that measures itself. A first layout at the line limit reports overflow through
 * onTextLayout, which stores a cut index. Each later layout shortens the cut by one character
 * until the cut text plus its suffix fits, and taps then toggle between the cut and the full text.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * 可展开的文字：超过 [collapsedMaxLines] 行时截断并在末尾显示 [collapsedText]，点击展开全文并显示
 * [expandedText]，再点击收起。Text that fits is shown whole and does not react to taps.
 */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    collapsedMaxLines: Int = 2,
    collapsedText: String = "... 展开",
    expandedText: String = " 收起",
    expandedSpanStyle: SpanStyle = SpanStyle(),
) {
    // Keyed on text, so new text starts collapsed and is measured again from scratch.
    var expanded by remember(text) { mutableStateOf(false) }
    // Where the collapsed text is cut so that it and collapsedText fit the allowed lines; null
    // while the whole text fits.
    var cutIndex by remember(text) { mutableStateOf<Int?>(null) }
    // Copied into a local so the delegated state can be smart-cast, and so the layout callback
    // sees this composition's value.
    val cut = cutIndex
    val shown = buildAnnotatedString {
        if (expanded) {
            append(text)
            withStyle(expandedSpanStyle) { append(expandedText) }
        } else if (cut != null) {
            // Example: two lines ending at index 80, with the 6-character "... 展开", give a first
            // cut of 74; if that still overflows, the cut moves to 73, and so on.
            append(text.substring(0, cut))
            withStyle(expandedSpanStyle) { append(collapsedText) }
        } else {
            append(text)
        }
    }
    // The clickable has no indication, so taps show no ripple. Expanded text drops the line limit
    // entirely.
    Text(
        text = shown,
        modifier = modifier.clickable(
            remember { MutableInteractionSource() },
            null,
            enabled = expanded || cut != null
        ) { expanded = !expanded },
        color = color,
        fontSize = fontSize,
        maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines,
        onTextLayout = { result ->
            if (!expanded && result.hasVisualOverflow) {
                // First cut at the end of the last allowed line, then one character less on each
                // layout until the text with its suffix fits.
                cutIndex = if (cut == null) {
                    (result.getLineEnd(collapsedMaxLines - 1, visibleEnd = true) - collapsedText.length).coerceAtLeast(0)
                } else {
                    (cut - 1).coerceAtLeast(0)
                }
            }
        }
    )
}
