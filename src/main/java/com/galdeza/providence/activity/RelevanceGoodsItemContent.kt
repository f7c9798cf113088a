/*
 * Draws one linked-goods card in a lazy list: a 90dp cover image on the left, with the item name,
 * a price row and a "view details" strip to its right. Clicking the strip passes the item's url,
 * type, relation_title and item_id, together with the activity, context and toastMsg, to
 * onURLBtnClick. ConstraintLayout links place every element, so each position depends on the refs
 * it is linked to.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberImagePainter
import coil.transform.RoundedCornersTransformation
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.R

/**
 * The activity, context and toastMsg are not used for drawing; they are only passed on to
 * onURLBtnClick when the strip is clicked.
 */
internal class RelevanceGoodsItemContent(
    val activity: SocialDetailAct,
    val context: Context,
    val toastMsg: MutableState<String>,
    val selectItem: RelevanceGoodsDataBean
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Padding comes before clip and background. The grey rounded card therefore sits inside a
        // 12dp side margin, with 8dp above it (4 + 4) and 4dp below.
        ConstraintLayout(
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = Color(0xFFF0F0F0))
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // All seven refs are created on every composition, even when the free-shipping tag
            // below is not composed.
            val (
                img,
                name,
                v1,
                price,
                originalPrice,
                baoyouText,
                link
            ) = createRefs()
            // Coil shows the placeholder drawable until img_url loads. The corners are rounded
            // twice: by the 4dp clip and by the 4f corner transformation.
            Image(
                modifier = Modifier
                    .constrainAs(img) {
                        // Linking both top and bottom to the parent keeps the image vertically
                        // centred, with at least 8dp above and below.
                        start.linkTo(parent.start, 8.dp)
                        top.linkTo(parent.top, 8.dp)
                        bottom.linkTo(parent.bottom, 8.dp)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .size(90.dp),
                painter = rememberImagePainter(
                    data = selectItem.img_url,
                    builder = {
                        placeholder(R.drawable.default_160)
                        transformations(RoundedCornersTransformation(4f))
                    }),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(img.end, 8.dp)
                        end.linkTo(parent.end, 12.dp)
                        top.linkTo(img.top)
                        // fillToConstraints gives the name exactly the width between the image end
                        // + 8dp and the parent end − 12dp. Long names wrap to two lines and then
                        // end in an ellipsis.
                        width = Dimension.fillToConstraints
                    },
                text = "${selectItem.relation_name}",
                textAlign = TextAlign.Start,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = com.galdeza.providence.theme.TypoGrayBlack15,
            )
            // The clickable strip is pinned to the card bottom with no margin and spans the same
            // width as the name.
            Box(
                modifier = Modifier
                    .constrainAs(v1) {
                        start.linkTo(img.end, 8.dp)
                        end.linkTo(parent.end, 12.dp)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .height(URLViewHeight)
                    .border(1.dp, Color(0x11E6E6E6), RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .clickable {
                        // 在这里处理点击事件
                        onURLBtnClick(
                            selectItem.url,
                            selectItem.type,
                            selectItem.relation_title,
                            activity,
                            context,
                            selectItem.item_id,
                            toastMsg
                        )
                    }
            )
            // Linking all four sides to v1 centres the label over the strip. Because it is
            // declared after the Box, it is drawn on top of it.
            Text(
                modifier = Modifier.constrainAs(link) {
                    start.linkTo(v1.start, 0.dp)
                    end.linkTo(v1.end, 0.dp)
                    top.linkTo(v1.top, 0.dp)
                    bottom.linkTo(v1.bottom, 0.dp)
                },
                text = "查看详情 > ",
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = Color(0x88030303)
            )
            Text(
                modifier = Modifier
                    .constrainAs(price) {
                        start.linkTo(img.end, 8.dp)
                        // The price sits 8dp above the strip, so the price row is placed from the
                        // bottom of the card rather than below the name.
                        bottom.linkTo(v1.top, 8.dp)
                    },
                text = "￥${selectItem.price}",
                fontSize = 15.sp,
                lineHeight = 17.sp,
                color = Color.Red
            )
            Text(
                modifier = Modifier
                    .constrainAs(originalPrice) {
                        // Linking both the top and the bottom to the price text centres the
                        // original price vertically on it.
                        start.linkTo(price.end, 8.dp)
                        top.linkTo(price.top)
                        bottom.linkTo(price.bottom)
                    },
                text = "￥${selectItem.originalPrice}",
                fontSize = 12.sp,
                lineHeight = 14.sp,
                color = Color(0x88030303)
            )
            // The tag is composed only when baoyoutag is true. With both start and end linked and
            // a wrapped width, it is centred between the original price and the right margin. Its
            // padding comes before the background, so the 4dp lies outside the tinted box.
            if (selectItem.baoyoutag)
                Text(
                    modifier = Modifier
                        .constrainAs(baoyouText) {
                            start.linkTo(originalPrice.end, 8.dp)
                            end.linkTo(parent.end, 12.dp)
                            top.linkTo(price.top)
                            bottom.linkTo(price.bottom)
                        }
                        .padding(horizontal = 4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(color = Color(0xFFF0F6F7)),
                    text = "包邮",
                    fontSize = 11.sp,
                    color = Color(0xFF61727F)
                )
        }
    }
}
