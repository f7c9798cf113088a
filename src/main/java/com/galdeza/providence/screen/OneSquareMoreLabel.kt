/*
 * Shows a block's name as one bold line, cut with an ellipsis when too long, and uses a fixed
 * fallback label when the name is null.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.BlockInfo

@Composable
fun OneSquareMoreLabel(
    blockInfo: BlockInfo,
) {
    // Only null triggers the fallback, so an empty but non-null blockName is shown as an empty
    // line.
    Text(
        text = blockInfo.blockName ?: "更多课程",
        color = Color(0xFF333333),
        fontSize = 15.sp,
        fontWeight = FontWeight.Black,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
