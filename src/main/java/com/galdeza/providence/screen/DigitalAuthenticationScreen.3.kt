/*
 * Renders one record as a white card with a fixed heading and a grey inner panel holding the
 * record's title, description, optional picture area and an outlined action button. When the
 * record has an image but no items, a single Glide-loaded picture is shown; when it also has
 * items, they become tappable certificate tiles, three per row. Tile size lives in remembered
 * state that is filled in from the row's measured width, so the first pass uses default sizes and
 * a later recomposition resizes the tiles. Tile taps pass that tile's params to certificateClick,
 * while the button passes the whole record to buttonClick.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.providence.R

/**
 * Needs the layout and Glide opt-ins because it uses FlowRow and GlideImage.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun RecordItemContent(
    recordItem: RecordItem,
    isLogin: Boolean,
    certificateClick: (params: SaveCertificateParams) -> Unit,
    buttonClick: (recordItem: RecordItem) -> Unit,
) {
    // Captured here so the onSizeChanged callback can convert the measured pixel width into dp.
    val density = LocalDensity.current
    // Tile width in dp. The value 85 applies only until the FlowRow reports its size;
    // onSizeChanged then overwrites it, and the tiles recompose at the new width.
    var imageWidth by remember {
        mutableFloatStateOf(85f)
    }
    // Tile height in dp. It is not applied to the tile box and only positions the title inside a
    // tile. It is recomputed from the width on every size change, so the starting 110 holds only
    // before the first measurement.
    var imageHeight by remember {
        mutableFloatStateOf(110f)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        Text(
            text = "其他证书",
            fontSize = 16.sp,
            color = Color(0xFF333333),
            fontWeight = FontWeight.SemiBold,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF9F9F9), RoundedCornerShape(9.dp))
                .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = recordItem.title,
                fontSize = 16.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = recordItem.desc,
                fontSize = 12.sp,
                color = Color(0xFF999999)
            )
            // With no image, the whole picture area is skipped, and so are the items even if the
            // record has some.
            if (recordItem.image != null) {
                Spacer(modifier = Modifier.height(20.dp))
                // An image with no items gives one fixed-size centred picture. Otherwise, the
                // image field only acts as the switch that shows the tile grid.
                if (recordItem.items.isNullOrEmpty()) {
                    GlideImage(
                        model = recordItem.image,
                        contentDescription = null,
                        modifier = Modifier
                            .width(124.5.dp)
                            .height(85.dp)
                            .align(Alignment.CenterHorizontally),
                    )
                } else {
                    // Horizontal margin around the grid, in dp.
                    val marginDp = 10
                    // Gap between tiles in both directions, in dp. Three tiles per row leave two
                    // gaps, which is why the size calculation subtracts it twice.
                    val rowW = 20
                    val modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = marginDp.dp)
                        .onSizeChanged {
                            // Three certificates per row, each keeping an 85:101 width-to-height ratio
                            val fWidth =
                                (density.run { it.width.toDp().value } - rowW * 2) / 3 - 2
                            // onSizeChanged comes after the padding, so it reports the width
                            // inside the 10dp margins. For example, 300dp gives (300 - 40) / 3 - 2
                            // ≈ 84.67dp per tile and about 100.6dp of height.
                            imageWidth = fWidth
                            imageHeight = imageWidth * 1.1882353f
                        }
                    FlowRow(
                        modifier = modifier,
                        horizontalArrangement = Arrangement.spacedBy(rowW.dp),
                        verticalArrangement = Arrangement.spacedBy(rowW.dp),
                        maxItemsInEachRow = 3,
                    ) {
                        // Each element must be a SaveCertificateParams, and the cast throws for
                        // anything else.
                        recordItem.items.forEach { any ->
                            val item = any as SaveCertificateParams
                            // Status "1" selects one background and any other value, null
                            // included, selects the other. FillWidth scales the background to the
                            // tile width, and the whole tile is clickable.
                            Box(
                                modifier = Modifier
                                    .width(imageWidth.dp)
                                    .paint(
                                        painterResource(
                                            if (item.status == "1") R.mipmap.icon_vitae_certificate_bg else
                                                R.mipmap.icon_vitae_certificate_user_truth_bg
                                        ),
                                        contentScale = ContentScale.FillWidth,
                                    )
                                    .clickable {
                                        certificateClick(item)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The insets scale with the tile size. At 85dp wide and 101dp high
                                // they give 15dp on each side and 19dp on top. A null title shows
                                // as empty, and long titles are cut to two lines with an ellipsis.
                                Text(
                                    text = item.title ?: "",
                                    modifier = Modifier.padding(
                                        start = (imageWidth * 0.1764706f).dp,
                                        top = (imageHeight * 0.18811882f).dp,
                                        end = (imageWidth * 0.1764706f).dp,
                                    ),
                                    color = Color(0xFF333333),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                )
                            }
                        }
                    }
                }
            }
            // The gap before the button is 20dp when there is no image and 15dp after the picture
            // area.
            Spacer(modifier = Modifier.height(if (recordItem.image == null) 20.dp else 15.dp))
            // Always shown, whatever the image or items, and hands the whole record to
            // buttonClick.
            OutlinedButton(
                onClick = { buttonClick(recordItem) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(0.5.dp, Color(0xFF1961FE))
            ) {
                Text(
                    recordItem.buttonText,
                    color = Color(0xFF1961FE),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
