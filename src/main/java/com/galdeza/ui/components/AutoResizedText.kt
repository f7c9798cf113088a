package com.galdeza.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isUnspecified

@Composable
fun AutoResizedText(
    text: String,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    align: TextAlign? = null,
    modifier: Modifier = Modifier,
    color: Color = style.color,
) {
    // The style is read again whenever a different one is passed, and resizing then works on this
    // copy.
    var resizedTextStyle by remember(style) {
        // Due to manually fontsize setting is not implemented yet,
        // we parse in the style outside to clear the fontsize
        mutableStateOf(
            value = style,
        )
    }

    var shouldDraw by remember { mutableStateOf(value = false) }

    val defaultFontSize = MaterialTheme.typography.bodyMedium.fontSize

    // Each shrink changes the style and triggers another layout, repeating until the width no
    // longer overflows.
    val onTextLayout = remember(style, defaultFontSize) {
        { result: TextLayoutResult ->
            if (result.didOverflowWidth) {
                // An unspecified font size cannot be scaled, so the first overflow seeds it with
                // the bodyMedium size before shrinking. For example, 14sp becomes 13.3sp, then
                // 12.635sp on the next overflow.
                if (resizedTextStyle.fontSize.isUnspecified) { // 初始状态
                    resizedTextStyle = resizedTextStyle.copy(
                        fontSize = defaultFontSize,
                    )
                }

                // Shrink by 5% on each overflowing layout pass
                resizedTextStyle = resizedTextStyle.copy(
                    fontSize = resizedTextStyle.fontSize * 0.95,
                )
            } else {
                // Nothing resets this flag, so once it is true, later overflowing layouts are
                // drawn while they shrink.
                shouldDraw = true
            }
        }
    }

    Text(
        text = text,
        modifier = modifier.drawWithContent { if (shouldDraw) drawContent() },
        color = color,
        textAlign = align,
        onTextLayout = onTextLayout,
        style = resizedTextStyle,
    )
}
