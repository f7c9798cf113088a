/*
 * Draws the emoji toggle icon as a 28dp image loaded through Glide, tinted while the shared
 * emoji-panel flag is true. The icon reads the MutableState's value during composition, so
 * changing that flag elsewhere recomposes the icon and switches its tint.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.R
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

private class EmojiIcon(
    private val isEmojiKeyboardVisible: MutableState<Boolean>
) : @Composable (Composer, Int) -> Unit {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke(`$composer`: Composer, `$changed`: Int, ) {
        // A 28dp corner radius on a 28dp box is clamped to half the size, so the icon is clipped
        // to a circle; a null colorFilter keeps the image's own colors.
        GlideImage(
            model = R.mipmap.icon_comment_emoj,
            contentDescription = "",
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(28.dp)),
            colorFilter = if (isEmojiKeyboardVisible.value) ColorFilter.tint(Color(0xFFF5A623))else null
        )
    }
}
