/*
 * Renders one row of a search result list in Compose, where the row's Parcelable item is either an
 * album result or a content result. The invoke extension on LazyItemScope first pulls the image,
 * title, subtitle and paid flag out of the item by casting according to isAlbumSearch. It then
 * lays out a clickable row with a Glide-loaded thumbnail and two single-line texts. Tapping the
 * row opens VodVideoAct with the item's id, and a divider follows every row except the last.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.os.Parcelable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.AlbumSearch
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.ui.R

/**
 * isAlbumSearch must match the real type of item, or the casts below throw ClassCastException;
 * resultList is read only for its size.
 */
internal class SearchItemContent(
    private val isAlbumSearch: Boolean,
    private val item: Parcelable,
    private val context: Context,
    private val index: Int,
    private val resultList: List<Parcelable>,
) {
    @Composable
    @OptIn(ExperimentalGlideComposeApi::class)
    operator fun LazyItemScope.invoke() {
        // Content results prefer the wide transverse image and fall back to the poster only when
        // it is null, so either value may reach GlideImage.
        val icon = if (isAlbumSearch) {
            (item as AlbumSearch).icon
        } else {
            (item as ContentData).transverseImg ?: (item as ContentData).poster
        }
        val name = if (isAlbumSearch) {
            (item as AlbumSearch).name
        } else {
            (item as ContentData).title
        }
        val subTitle = if (isAlbumSearch) {
            (item as AlbumSearch).subTitle
        } else {
            (item as ContentData).subTitle
        }
        // Album items count as paid only for product type "2", content items for "2" or "5"; a
        // null product gives false.
        val isMemberShip = if (isAlbumSearch) {
            (item as AlbumSearch).product?.productType == "2"
        } else {
            val productType = (item as ContentData).product?.productType
            productType == "2" || productType == "5"
        }
        // Remembered so the same source survives recomposition; with indication set to null the
        // tap draws no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        if (isAlbumSearch) {
                            // The !! means a missing id throws NullPointerException at tap time,
                            // not while the row is composed.
                            val albumId = (item as AlbumSearch).albumId!!
                            VodVideoAct.startVodVideoAct(context, albumId, "album_video")
                        } else {
                            val contentId = (item as ContentData).contentId!!
                            VodVideoAct.startVodVideoAct(context, contentId, "1")
                        }
                    }
                )
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 105 by 60 dp frame is clipped here so the cropped image and the badge
            // share the rounded corners.
            Box(
                modifier = Modifier.size(105.dp, 60.dp)
                    .clip(RoundedCornerShape(10.dp))
            ) {
                GlideImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.mipmap.default_img),
                    transition = CrossFade(animationSpec = tween(1000))
                )
                // Drawn after the image, so inside the Box it sits on top at the top-start corner,
                // with only its bottom-end corner rounded.
                if (isMemberShip) {
                    Text(
                        text = "付费",
                        modifier = Modifier
                            .background(
                                brush = Brush.horizontalGradient(listOf(Color(0xFFFFAE0F), Color(0xFFFEE2AC))),
                                shape = RoundedCornerShape(bottomEnd = 10.dp)
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        color = Color(0xFF944100),
                        fontSize = 10.sp,
                        lineHeight = 10.sp
                    )
                }
            }

            // weight(1f) gives the texts the width left after the thumbnail and the 10 dp gap,
            // which lets the ellipsis take effect.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = name ?: "",
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = subTitle ?: "",
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // With five results, indices 0 to 3 get a divider and index 4 does not.
        if (index < resultList.size - 1) {
            // Modifier order matters: the first padding adds 15 dp above and below, giving 30.5 dp
            // in all. The later horizontal padding comes before background, so the 0.5 dp grey
            // line is inset 15 dp on each side.
            Box(modifier = Modifier.padding(vertical = 15.dp).fillMaxWidth().height(0.5.dp).padding(horizontal = 15.dp)
                .background(Color(0xFFF2F2F2)))
        }
    }
}
