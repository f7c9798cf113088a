/*
 * Builds the certificate section of the edit screen. Unless showContent is set, it first shows a
 * titled image button that displays the first media item and opens its preview. One editable row
 * per infoList entry follows in every case. Row taps are dispatched by the row's name to the
 * picker callbacks, and text edits go to onEditChange tagged with section 0.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState

/**
 * 证书图片及信息列表内容
 */
internal class CurriculumVitaeEditInfoContent(
    private val showContent: Boolean,
    private val onPreview: (Int) -> Unit,
    private val state: State<CurriculumVitaeEditScreenState>,
    private val onType: () -> Unit,
    private val onStartTime: () -> Unit,
    private val onEndTime: () -> Unit,
    private val onEditChange: (Int, Int, String) -> Unit,
) : @Composable () -> Unit {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // The certificate image block is shown only when showContent is false; the info rows below
        // are drawn in both cases.
        if (!showContent) {
            Text(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .padding(horizontal = 15.dp),
                text = "证书图片",
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF333333)
            )
            // Transparent container and content colours let the button act as a tappable frame
            // around the image; a tap always previews index 0, the same item the image loads.
            FilledIconButton(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(180.dp),
                onClick = {
                    onPreview(0)
                },
                shape = RoundedCornerShape(8.dp),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent
                )
            ) {
                // With no media, getOrNull(0) yields null and the model falls back to an empty
                // string, so only the dark background fills the 180 dp box.
                GlideImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF333333)),
                    model = state.value.medias.getOrNull(0)?.url ?: "",
                    contentDescription = "",
                    contentScale = ContentScale.FillHeight
                )
            }
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .padding(horizontal = 15.dp),
                thickness = 0.5.dp,
                color = Color(0xFFEAEAEA)
            )
        }
        // Award and issue dates share onStartTime and the expiry date shares onEndTime, so one
        // pair of date callbacks serves several row types; names not listed ignore taps. The 0
        // passed to onEditChange separates these rows from the bottom list, which passes 1.
        state.value.infoList.forEachIndexed { index, item ->
            CurriculumVitaeEditInfoItemView(item, onClick = {
                when (item.name) {
                    "职业类型" -> onType()
                    "开始时间" -> onStartTime()
                    "结束时间" -> onEndTime()
                    "获奖时间" -> onStartTime()
                    "发证时间" -> onStartTime()
                    "有效期至" -> onEndTime()
                }
            }, onValueChange = {
                onEditChange(0, index, it)
            })
        }
    }
}
