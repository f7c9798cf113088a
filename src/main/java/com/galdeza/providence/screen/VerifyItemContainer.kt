/*
 * Draws a white rounded card whose top line shows an icon, a title over a subtitle, and a text
 * button, followed by the caller's content after a 10dp gap.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/** One entry of the digital-authentication overview: icon, title, subtitle and action on top, [content] below. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VerifyItemContainer(
    title: String,
    icon: Any?,
    actionText: String,
    actionClicked: () -> Unit,
    subtitle: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(15.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // icon is passed to Glide as its model, so anything Glide can load works; the slot
            // stays 40dp whatever is loaded.
            GlideImage(model = icon, contentDescription = null, modifier = Modifier.size(40.dp))
            Spacer(Modifier.width(10.dp))
            // The text column takes the width left between icon and button, so a long title wraps
            // rather than pushing the button off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = TextStyle(fontWeight = FontWeight.W600, fontSize = 15.sp, color = Color(0xFF333333))
                )
                Text(
                    text = subtitle,
                    style = TextStyle(fontWeight = FontWeight.W400, fontSize = 12.sp, color = Color(0xFF999999))
                )
            }
            // Only this button reports actionClicked; the rest of the card doesn't respond to
            // taps.
            TextButton(onClick = actionClicked) {
                Text(text = actionText, fontSize = 13.sp, color = Color(0xFF1961FE))
            }
        }
        Spacer(Modifier.height(10.dp))
        // content is drawn below the header, inside the card's 15dp padding.
        content()
    }
}
