/*
 * Draws one banner page as a full-size, cropped poster loaded with Glide, with default_img shown
 * while loading or on failure. A top-left badge is laid over it only when the product type is "2"
 * or "5". Taps on the poster run a remembered BannerItemClick for the same block and index.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R

/**
 * Holds one slot of a block; index should be a valid position in blockInfo.contents.
 */
internal class BannerPosterContent(
    private val blockInfo: BlockInfo,
    private val index: Int,
    private val itemClick: (ContentData) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Fails fast: the !! throws if contents is null, and datas[index] throws if index is out
        // of range, whereas BannerItemClick ignores both cases.
        val datas = blockInfo.contents!!
        // Box draws its children in order, so the badge is layered above the image in the default
        // top-start corner.
        Box(modifier = Modifier.fillMaxSize()) {
            // A 1000 ms cross-fade blends from the placeholder to the loaded poster.
            GlideImage(
                model = datas[index].poster,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = remember(blockInfo, index, itemClick) {
                        // Remembered with blockInfo, index and itemClick as keys, so the same
                        // handler object survives recompositions and is replaced only when one of
                        // them changes.
                        BannerItemClick(blockInfo, index, itemClick)
                    }),
                contentScale = ContentScale.Crop,
                transition = CrossFade(tween(1000)),
                contentDescription = null,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img)
            )

            // Paid product types get a badge in the top-left corner
            when (datas[index].product?.productType) {
                "2", "5" -> Text(
                    text = "付费",
                    color = Color(0xFF944100),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFAE0F),
                                    Color(0xFFFEE2AC)
                                )
                            ),
                            shape = RoundedCornerShape(bottomEnd = 10.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }
    }
}
