/*
 * Wraps a two-button dialog body in a white rounded surface with horizontal margins and forwards
 * every text, size, color, shape, border and callback setting unchanged to
 * CustomDialogWithTwoBtnInner. The class only holds these values and lays out the surface; titles,
 * body, optional custom view and both buttons are arranged by the inner composable.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The nullable contentView and the two nullable borders are passed through as they are, so how a
 * null is shown is left entirely to CustomDialogWithTwoBtnInner.
 */
internal class CustomDialogWithTwoBtnContent(
    private val paddingHorizontal: Dp,
    private val title: String,
    private val heightMin: Dp,
    private val contentText: String,
    private val bodyText: String,
    private val contentView: @Composable (() -> Unit)?,
    private val dismissButtonMinWidth: Dp,
    private val dismissButtonColor: Color,
    private val onDismissClick: () -> Unit,
    private val buttonShape: RoundedCornerShape,
    private val dismissButtonBorder: BorderStroke?,
    private val dismissText: String,
    private val dismissTextColor: Color,
    private val dismissTextSize: TextUnit,
    private val confirmButtonMinWidth: Dp,
    private val confirmButtonColor: Color,
    private val onConfirmClick: () -> Unit,
    private val confirmButtonBorder: BorderStroke?,
    private val confirmText: String,
    private val confirmTextColor: Color,
    private val confirmTextSize: TextUnit,
) {

    @Composable
    operator fun invoke() {
        // Padding comes before fillMaxWidth, so the margin sits outside the white background: in a
        // 360 dp wide parent with paddingHorizontal of 24 dp the surface is 312 dp wide. The
        // corners and color are fixed, while the height follows the content.
        Surface(
            modifier = Modifier
                .padding(horizontal = paddingHorizontal)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            tonalElevation = AlertDialogDefaults.TonalElevation
        ) {
            // Each argument keeps its own name, so adding or renaming a dialog option means
            // changing the constructor and this call together.
            CustomDialogWithTwoBtnInner(
                title = title,
                heightMin = heightMin,
                contentText = contentText,
                bodyText = bodyText,
                contentView = contentView,
                dismissButtonMinWidth = dismissButtonMinWidth,
                dismissButtonColor = dismissButtonColor,
                onDismissClick = onDismissClick,
                buttonShape = buttonShape,
                dismissButtonBorder = dismissButtonBorder,
                dismissText = dismissText,
                dismissTextColor = dismissTextColor,
                dismissTextSize = dismissTextSize,
                confirmButtonMinWidth = confirmButtonMinWidth,
                confirmButtonColor = confirmButtonColor,
                onConfirmClick = onConfirmClick,
                confirmButtonBorder = confirmButtonBorder,
                confirmText = confirmText,
                confirmTextColor = confirmTextColor,
                confirmTextSize = confirmTextSize,
            )
        }
    }
}
