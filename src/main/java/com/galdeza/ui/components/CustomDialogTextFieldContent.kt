/*
 * Renders the body of a text-input dialog: an optional centered title, a fixed-height text field,
 * then a centered row with a dismiss button and a confirm button. The caller owns the text through
 * a MutableState. The field reads that state and writes accepted edits back into it. The confirm
 * button reads the same state when it is clicked, so the text it reports is whatever the field
 * last accepted.
 */
package com.galdeza.ui.components

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller can preset or clear the text by changing textState, because the composable keeps no
 * copy of its own. onDismissClick gets no arguments. onConfirmClick gets the current text.
 */
@Composable
fun CustomDialogTextFieldContent(
    title: String?,
    textState: MutableState<String>,
    onDismissClick: () ->Unit,
    onConfirmClick: (String)->Unit,
    dismissText: String,
    confirmText: String
){
    // The 16dp padding surrounds all the content. Children are start-aligned, but the title
    // overrides this with its own centered alignment.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or empty title skips both the title and its 14dp spacer, so the text field then
        // starts directly under the top padding.
        if (title != null && !TextUtils.isEmpty(title)) {
            // 置于顶部的标题
            Text(
                text = title,
                fontSize = 16.sp,
                color = Color.Unspecified,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // 标题与输入框的间隔
            Spacer(modifier = Modifier.height(14.dp))
        }
        //输入框
        TextField(
            value = textState.value,
            onValueChange = {
                if (it.length <= 100) {
                    // An edit that would exceed 100 characters is dropped entirely rather than
                    // truncated. For example, pasting 30 characters into an 80-character text
                    // leaves the previous 80 characters unchanged. The maxLines value of 100
                    // limits lines separately from this character limit.
                    textState.value = it
                }
            },
            textStyle = TextStyle(
                color = Color(0xFFC3C3C3),
                fontSize = 14.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(185.dp),
            label = { },
            maxLines = 100,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFF5F6F8),
                unfocusedContainerColor = Color(0xFFF5F6F8),
                disabledContainerColor = Color(0xFFF5F6F8),
                errorContainerColor = Color(0xFFF5F6F8),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(4.dp)
        )
        //输入框与按钮间隔
        Spacer(modifier = Modifier.height(24.dp))

        // 按钮容器
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // 取消按钮
            TextButton(
                onClick = { onDismissClick() }, // 点击按钮发起回调
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color(0xFFF5A623)
                ),
                modifier = Modifier.widthIn(min = 90.dp),
            ) {
                // Both buttons use a minimum width of 90dp, so short labels still give buttons of
                // at least equal width.
                Text(
                    dismissText,
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
            // 按钮间的间隔
            Spacer(modifier = Modifier.width(45.dp))
            // 确认按钮
            TextButton(
                onClick = { onConfirmClick(textState.value) }, // 点击按钮发起回调
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color(0xFF28C1C6)
                ),
                modifier = Modifier.widthIn(min = 90.dp)
            ) {
                // The confirm callback gets the text exactly as stored, with no trimming or empty
                // check, so an empty string can be passed.
                Text(
                    confirmText,
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
