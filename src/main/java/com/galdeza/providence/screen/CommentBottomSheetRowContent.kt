/*
 * Draws the comment entry bar of a bottom sheet: a rounded, faintly tinted box with a one-line
 * text preview on the left and an image icon button on the right. The text here only reads
 * editText. The button passes viewModel, activityResultLauncher, context and isInFullScreen on to
 * onClick, so all click behaviour is decided there.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

@Composable
fun RowScope.CommentBottomSheetRowContent(
    bottomSize: Dp,
    editText: MutableState<String>,
    viewModel: VerticalListVideoViewModel,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    isInFullScreen: Boolean
) {
    // The corner radius comes from bottomSize. The fill 0x0F000000 is black at alpha 15 of 255,
    // roughly 6 percent opacity.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(bottomSize))
            .background(Color(0x0F000000))
    ) {
        // Both references are created before either row, so the text row can link its end to the
        // button before the button's own constraints are declared.
        val (textField, button) = createRefs()
        Row(Modifier.constrainAs(textField) {
            start.linkTo(parent.start)
            end.linkTo(button.start, margin = 16.dp)
            centerVerticallyTo(parent)
            // With fillToConstraints, the text takes all the width from the parent start to 16dp
            // short of the button, so a wider button leaves less room for text.
            width = Dimension.fillToConstraints
        }, verticalAlignment = Alignment.CenterVertically) {
            // Show a placeholder hint while nothing has been typed
            val text = editText.value.ifBlank { "我来说一下..." }
            // isBlank also counts whitespace, so "   " shows the hint in the lighter grey
            // 0xFF999999, while real input uses the darker 0xFF666666.
            val textColor = if(editText.value.isBlank()) Color(0xFF999999) else Color(0xFF666666)
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = textColor,
                fontSize = 15.sp
            )
        }
        Row(
            modifier = Modifier
                .constrainAs(button) {
                    // The button keeps its natural width and sits 16dp in from the parent end,
                    // which fixes where the text row stops.
                    width = Dimension.wrapContent
                    end.linkTo(parent.end, margin = 16.dp)
                    centerVerticallyTo(parent)
                }
        ) {
            IconButton(onClick = {
               onClick(viewModel,activityResultLauncher, context = context, isInFullScreen = isInFullScreen )
            }) {
                Icon(
                    imageVector = Icons.Default.Image,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }
    }
}
