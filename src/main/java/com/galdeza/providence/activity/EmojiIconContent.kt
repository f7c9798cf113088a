/*
 * Draws the emoji toggle icon as a 28dp image loaded through Glide and clipped to a circle. It
 * applies a fixed tint while isEmojiKeyboardVisible is true and no tint otherwise. Reading the
 * state during composition makes the icon redraw whenever the flag changes.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

internal class EmojiIconContent(
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int?,
    ) {
        // A corner radius equal to the 28dp size is clamped to half the side, so the clip is a
        // full circle.
        GlideImage(
            model = R.mipmap.icon_comment_emoj,
            contentDescription = "",
            modifier =
                Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(28.dp)),
            colorFilter =
                if (isEmojiKeyboardVisible.value) {
                    // The 0xff alpha byte makes the tint fully opaque.
                    ColorFilter.tint(Color(0xfff5a623))
                } else {
                    // A null filter draws the image in its own colours.
                    null
                },
        )
    }
}
