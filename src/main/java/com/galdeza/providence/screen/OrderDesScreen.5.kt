package com.galdeza.providence.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.OrderDetail

// Draws one order line with its image, shipping note, title, refund note, price and quantity.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderGoodsItem(
    state: String,
    orderDetail: OrderDetail,
    function: ((String) -> Unit)? = null
) {
    // Missing or non-numeric counts fall back to 0, so a bad send_num or refund_num never throws
    // and only changes the label.
    val rnum = orderDetail.send_num?.toIntOrNull() ?: 0
    val ttlrnum = orderDetail.refund_num?.toIntOrNull() ?: 0
    val num = orderDetail.num?.toIntOrNull() ?: 0
    // The shipping label is only built for state "3"; every other state shows an empty text under
    // the image.
    val goodsNumber = if (state == "3") {
        // cnum counts sent units not yet refunded; when it is zero or below (nothing sent, or
        // every sent unit refunded) the label reads as fully shipped. The shown count is num -
        // rnum - ttlrnum, e.g. num 5, sent 3, refunded 1 gives cnum 2 and "1/5".
        val cnum = rnum - ttlrnum
        if (cnum > 0) {
            "${(num - rnum - ttlrnum).toString()}/${num}已发货"
        } else {
            "全部已发货"
        }
    } else {
        ""
    }
    // The row is clickable only when a callback is passed; otherwise no ripple or click handling
    // is attached.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (function != null)
                    Modifier.clickable { orderGoodsItemClick(function, orderDetail) }
                else Modifier
            )
            .padding(vertical = 10.dp, horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.width(100.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {

            GlideImage(
                model = orderDetail.simg,
                contentDescription = "",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.Crop,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
            )

            Text(
                goodsNumber,
                fontSize = 14.sp,
                color = Color(0xFFF5A623),
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                orderDetail.title ?: "",
                color = Color(0xFF666666),
                fontSize = 15.sp
            )


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    orderDetail.ads ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF9C9C9C),
                    fontSize = 14.sp,
                )
                // The refund note and its spacer appear only when the parsed refund count is
                // positive, so "0" or an unparsable value hides both.
                if (ttlrnum > 0) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // This prints the raw refund_num string, not the parsed ttlrnum, so leading
                    // zeros or spacing show as received.
                    Text(
                        "已退款: ${orderDetail.refund_num ?: 0}",
                        color = Color(0xFFF5A623),
                        fontSize = 12.sp,
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Prices are shown as Double, so "12" displays as "12.0"; unparsable values
                    // show as 0.0.
                    val tprice = orderDetail.price?.toDoubleOrNull() ?: 0.0
                    val oldtprice = orderDetail.prices?.toDoubleOrNull() ?: 0.0
                    Text(
                        "¥ $tprice",
                        color = Color(0xFFFF725C),
                        fontSize = 18.sp,
                    )

                    // The struck-through old price also shows when both prices parse to 0.0 or are
                    // equal, since the test is <= rather than <.
                    if (tprice <= oldtprice) {
                        Text(
                            "¥ $oldtprice",
                            color = Color(0xFFA2A2A2),
                            fontSize = 10.sp,
                            textDecoration = TextDecoration.LineThrough
                        )
                    }
                }


                // Quantity uses the raw num string, so a null num prints "x null" while the label
                // above treats it as 0.
                Text(
                    "x ${orderDetail.num}",
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            }

        }

    }
}
