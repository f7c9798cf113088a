/*
 * Renders one refund entry as a Compose column: a header with the order id and a status label, the
 * first product's picture, title and refund amount, the application time, and a details button.
 * The status label is worked out during composition from the bean's state and status codes and
 * kept in remembered state. A tap anywhere on the column passes the launcher, context and bean to
 * onRefundListItemClick; the launcher is used nowhere else in this file.
 */
package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.ui.R

// Draws one refund row with its status, amount, order details and the view-details action.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RefundListItem(refundOrderListBean: OrderListBean, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    val context = LocalContext.current
    // Remembered with no key, so the value survives recomposition and is only overwritten when the
    // when below matches a code.
    var state by remember {
        mutableStateOf("")
    }
    // A null state, or any code other than 1, 2, 3 or 5, leaves the label unchanged. On first
    // composition that means an empty label; later it means whatever the last matched code set.
    refundOrderListBean.state?.let {
        when (it) {
            "1" -> {
                state = "申请中"
            }

            "2" -> {
                // State 2 is split by status. Status 1 and status 2 each get their own label, and
                // any other status clears the label to an empty string.
                state = if ("1" == refundOrderListBean.status) {
                    "等待邮寄"
                } else if ("2" == refundOrderListBean.status) {
                    "同意退款"
                } else ""
            }

            "3" -> {
                state = "已拒绝"
            }

            "5" -> {
                state = "已撤销"
            }
        }
    }

    // The click sits on the whole column, so the details button further down has no handler of its
    // own and works only by being inside this area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onRefundListItemClick(launcher, context, refundOrderListBean)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // Ellipsis with maxLines 1 keeps a long id on one line. A null id shows just the title
            // part from spanText.
            Text(text = spanText(title = "订单编号", content = refundOrderListBean.id ?: ""),
                fontSize = 14.sp,
                color = Color(0xFF3D3D3D),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Text(text = state,
                fontSize = 14.sp,
                color = Color(0xFFFF3050))
        }

        // This half-dp spacer with a background colour draws a divider line; the same pattern is
        // used again further down.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart) {
            // Only the first order_detail entry supplies the picture. A null list or null simg
            // falls back to the default image, and so does an empty list.
            GlideImage(model = refundOrderListBean.order_detail?.firstOrNull()?.simg,
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img))

            val string = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 12.sp,
                    color = Color(0xFF999999))) { append("退款金额: ") }

                withStyle(style = SpanStyle(fontSize = 19.sp,
                    color = Color(0xFFFC1541))) { append("¥" + refundOrderListBean.price) }
            }
            // The 90dp start padding equals the 80dp image plus a 10dp gap, so this column sits
            // beside the picture inside the same Box. Its 80dp height matches the image, and
            // SpaceBetween pins the title to the top and the amount to the bottom.
            Column(modifier = Modifier
                .padding(start = 90.dp)
                .height(80.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {

                // Uses the same first order_detail entry as the picture, so the title and image
                // always describe one product.
                Text(text = refundOrderListBean.order_detail?.firstOrNull()?.title ?: "",
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2)

                Text(text = string)
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )

        // addtime holds seconds as text. A null or non-numeric value leaves the time blank.
        // Otherwise it is multiplied by 1000 to get milliseconds for DateTimeUtils, so "120"
        // becomes 120000.
        Text(text = "申请时间: ${if (refundOrderListBean.addtime?.toLongOrNull() == null) "" else DateTimeUtils.longToString(
            refundOrderListBean.addtime?.toLongOrNull()!! * 1000
        )}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp),
            color = Color(0xFF999999),
            fontSize = 14.sp)

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // This empty text has weight 1f, so it takes all the free width and pushes the details
            // button to the right edge.
            Text(text = "",
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Spacer(modifier = Modifier.width(10.dp))

            // Only the border, padding and colours are set here; a tap on this button reaches the
            // column's clickable.
            Text(text = "查看详情",
                modifier = Modifier
                    .border(width = .5.dp, color = Color(0xFFFF3355),
                        shape = RoundedCornerShape(3.dp))
                    .padding(horizontal = 15.dp, vertical = 8.dp),

                color = Color(0xFFFF3355),
                fontSize = 12.sp)
        }
    }
}
