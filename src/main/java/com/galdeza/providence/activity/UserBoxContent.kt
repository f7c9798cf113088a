/*
 * Builds a 72×102dp gradient card with a real-name verification status label above a 64dp round
 * avatar loaded through Glide.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun UserBoxContent(isAuth: Boolean, icon: String?) {
    // The gradient runs from the darker colour at the top to the lighter one at the bottom. The
    // 72dp width leaves 4dp on each side of the centred 64dp avatar.
    Column(
        Modifier
            .background(Brush.verticalGradient(listOf(Color(0xFF404666), Color(0xFF90A4C8))))
            .size(72.dp, 102.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isAuth chooses between an already-verified label and a prompt to get verified.
        Text(
            if (isAuth) "已实名认证" else "去实名认证",
            modifier = Modifier.padding(top = 10.dp, bottom = 7.dp),
            color = Color.White,
            fontSize = 12.localSp(),
            fontWeight = FontWeight.Medium
        )
        // Order matters here: clip and border come before size, and then the 1dp padding insets
        // the translucent white fill so it sits inside the 1dp white ring. No contentScale is
        // given, so GlideImage's default applies.
        GlideImage(
            icon,
            "",
            Modifier
                .clip(RoundedCornerShape(64.dp))
                .border(1.dp, Color.White, RoundedCornerShape(64.dp))
                .size(64.dp)
                .padding(1.dp)
                .background(Color(0x20FFFFFF))
        )
    }
}
