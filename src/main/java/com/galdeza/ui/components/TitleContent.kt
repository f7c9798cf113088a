/*
 * Renders a section header row for a BlockInfo. The block name sits on the left, cut to one line,
 * and a right-arrow icon on a light circle appears only when both moreUrl and moreType are
 * non-empty. The whole row can be tapped, but moreBtnClick gets the BlockInfo only under that same
 * condition, so the arrow and the tap action always appear together.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.BlockInfo

@Composable
fun TitleContent(blockInfo: BlockInfo, moreBtnClick: (BlockInfo) -> Unit) {
    // The interaction source is remembered so it lives across recompositions, and with indication
    // = null a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    if (!blockInfo.moreUrl.isNullOrEmpty() && !blockInfo.moreType.isNullOrEmpty()) {
                        // A tap on a row that lacks moreUrl or moreType does nothing, so the
                        // callback may assume both fields are non-empty.
                        moreBtnClick(blockInfo)
                    }
                }
            )
            .padding(start = 15.dp, end = 15.dp, bottom = 9.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all width the arrow leaves free, so a long name ends in an
        // ellipsis instead of pushing the icon out; a null blockName shows as empty text.
        Text(
            text = blockInfo.blockName ?: "",
            modifier = Modifier.weight(1f),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF000002),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // This must match the click check above, or the arrow would show on rows that ignore taps.
        if (!blockInfo.moreUrl.isNullOrEmpty() && !blockInfo.moreType.isNullOrEmpty()) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFEBF2FF)),
                tint = Color(0xFF478BFF)
            )
        }
    }
}
