/*
 * Prompt dialogs with two buttons, either plain or with a text field. Each public composable wraps
 * a platform Dialog, builds a content object from its arguments and invokes it.
 * CustomDialogWithTwoBtnInner lays out the same parts: an optional title, a centred text area or
 * custom view, and a row of cancel and confirm buttons.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * 两个按钮的提示弹窗：标题、文字（或 [contentView]）、取消和确认按钮。
 * A back press or an outside tap calls [onDismissRequest] and then [onDismiss]; the buttons call
 * only [onCancel] and [onConfirm], so closing the dialog is left to the caller.
 */
@Composable
fun CustomDialogWithTwoBtn(
    title: String = "",
    content: String = "",
    body: String = "",
    contentView: @Composable (() -> Unit)? = null,
    cancelText: String = "取消",
    confirmText: String = "确定",
    confirmColor: Color = Color(0xFFF2F2F2),
    confirmTextColor: Color = Color(0xFF333333),
    onDismissRequest: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit,
) {
    // The two callbacks run in this order. The Dialog stays on screen until the caller stops
    // composing it.
    Dialog(onDismissRequest = {
        onDismissRequest()
        onDismiss()
    }) {
        // Cancel colours are fixed, and confirmColor and confirmTextColor default to the same grey
        // and dark text, so both buttons look alike unless the caller passes colours. The trailing
        // () invokes the built content.
        CustomDialogWithTwoBtnContent(
            paddingHorizontal = 20.dp,
            title = title,
            heightMin = 60.dp,
            contentText = content,
            bodyText = body,
            contentView = contentView,
            dismissButtonMinWidth = 100.dp,
            dismissButtonColor = Color(0xFFF2F2F2),
            onDismissClick = onCancel,
            buttonShape = RoundedCornerShape(4.dp),
            dismissButtonBorder = null,
            dismissText = cancelText,
            dismissTextColor = Color(0xFF333333),
            dismissTextSize = 14.sp,
            confirmButtonMinWidth = 100.dp,
            confirmButtonColor = confirmColor,
            onConfirmClick = onConfirm,
            confirmButtonBorder = null,
            confirmText = confirmText,
            confirmTextColor = confirmTextColor,
            confirmTextSize = 14.sp,
        )()
    }
}

/**
 * Lays out the two-button dialog body from explicit values for every text, colour, size and button
 * callback.
 */
@Composable
internal fun CustomDialogWithTwoBtnInner(
    title: String,
    heightMin: Dp,
    contentText: String,
    bodyText: String,
    contentView: @Composable (() -> Unit)?,
    dismissButtonMinWidth: Dp,
    dismissButtonColor: Color,
    onDismissClick: () -> Unit,
    buttonShape: RoundedCornerShape,
    dismissButtonBorder: BorderStroke?,
    dismissText: String,
    dismissTextColor: Color,
    dismissTextSize: TextUnit,
    confirmButtonMinWidth: Dp,
    confirmButtonColor: Color,
    onConfirmClick: () -> Unit,
    confirmButtonBorder: BorderStroke?,
    confirmText: String,
    confirmTextColor: Color,
    confirmTextSize: TextUnit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title drops both the title and its 12 dp gap, so the text area starts right at
        // the top padding.
        if (title.isNotEmpty()) {
            Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color(0xFF333333))
            Spacer(modifier = Modifier.height(12.dp))
        }
        // contentView, when given, takes the place of both texts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = heightMin),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The area keeps heightMin as its minimum height, even when contentView is null and
            // both texts are empty.
            if (contentView != null) {
                contentView()
            } else {
                // Each text appears only when non-empty. The content text comes first, and the
                // body text below it is smaller and a lighter grey.
                if (contentText.isNotEmpty()) {
                    Text(text = contentText, fontSize = 14.sp, color = Color(0xFF666666), textAlign = TextAlign.Center)
                }
                if (bodyText.isNotEmpty()) {
                    Text(text = bodyText, fontSize = 13.sp, color = Color(0xFF999999), textAlign = TextAlign.Center)
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Keyed on text, colour and size, so each label object is rebuilt only when one of
            // these changes and is otherwise reused across recompositions.
            val dismissLabel = remember(dismissText, dismissTextColor, dismissTextSize) {
                DismissButtonLabel(dismissText, dismissTextColor, dismissTextSize)
            }
            val confirmLabel = remember(confirmText, confirmTextColor, confirmTextSize) {
                ConfirmButtonLabel(confirmText, confirmTextColor, confirmTextSize)
            }
            // onDismissClick only runs the given callback; nothing here closes the dialog.
            TextButton(
                onClick = onDismissClick,
                modifier = Modifier.widthIn(min = dismissButtonMinWidth),
                shape = buttonShape,
                colors = ButtonDefaults.textButtonColors(containerColor = dismissButtonColor),
                border = dismissButtonBorder,
            ) { dismissLabel(this) }
            // With SpaceEvenly, this 16 dp spacer adds a minimum gap between the two buttons.
            Spacer(modifier = Modifier.width(16.dp))
            TextButton(
                onClick = onConfirmClick,
                modifier = Modifier.widthIn(min = confirmButtonMinWidth),
                shape = buttonShape,
                colors = ButtonDefaults.textButtonColors(containerColor = confirmButtonColor),
                border = confirmButtonBorder,
            ) { confirmLabel(this) }
        }
    }
}

/**
 * 带输入框的两个按钮弹窗；[onConfirm] 收到输入的文字。
 * A back press or an outside tap calls [onDismissRequest] and then [onDismiss].
 */
@Composable
fun CustomDialogWithTextFieldTwoBtn(
    title: String = "",
    cancelText: String = "取消",
    confirmText: String = "确定",
    onDismissRequest: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: (String) -> Unit,
) {
    // Remembered outside the Dialog, so the typed text outlives recompositions of the dialog
    // content. It starts empty each time this composable enters composition.
    val text = remember { mutableStateOf("") }
    // Same dismiss order as the plain dialog: onDismissRequest first, then onDismiss.
    Dialog(onDismissRequest = {
        onDismissRequest()
        onDismiss()
    }) {
        // The state object itself is passed rather than its current value, so the content works
        // with the live state.
        CustomDialogWithTextFieldTwoBtnContent(
            title = title,
            text = text,
            onDismissClick = onCancel,
            onConfirmClick = onConfirm,
            dismissText = cancelText,
            confirmText = confirmText,
        )()
    }
}
