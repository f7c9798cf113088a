/*
 * Shows a full-width row of two equal-width, pill-clipped images: a buy button and a
 * send-to-friend button, both driven by one HomeGiftInfo. Each image gets its mipmap icon as the
 * Glide model only when the matching id is non-empty; otherwise the model is null. A tap reads the
 * same id again and, if it is non-empty, hands it to the caller's callback with the matching
 * content type. The component keeps no state of its own.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.HomeGiftInfo
import com.galdeza.ui.R

@Composable
fun HomeGiftContent(
    homeGiftInfo: HomeGiftInfo,
    buyClick: (giftId: String, contentType: String) -> Unit,
    sendClick: (sendGiftId: String, contentType: String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For example, a buyId of "" or null makes takeIf yield null, so no icon resource is
        // passed to Glide, yet the image still takes its half of the row.
        GlideImage(
            model = homeGiftInfo.buyId.takeIf { it.isNullOrEmpty().not() }
                ?.let { R.mipmap.icon_home_buy },
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(percent = 50))
                .clickable {
                    // Taps are dropped when buyId is null or empty, so an image without an icon
                    // does nothing when pressed.
                    homeGiftInfo.buyId?.takeIf { it.isNotEmpty() }?.run {
                       // A missing buyContentType is sent as an empty string, so the callback
                       // never receives null.
                       buyClick(this,homeGiftInfo.buyContentType?:"")
                    }
                },
            contentScale = ContentScale.FillWidth
        )

        // The send image follows the same rules as the buy image, keyed on sendGiftId and
        // sendContentType.
        GlideImage(
            model = homeGiftInfo.sendGiftId.takeIf { it.isNullOrEmpty().not() }
                ?.let { R.mipmap.icon_home_send_friend },
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(percent = 50))
                .clickable {
                    homeGiftInfo.sendGiftId?.takeIf { it.isNotEmpty() }?.run {
                        sendClick(this,homeGiftInfo.sendContentType?:"")
                    }
                },
            contentScale = ContentScale.FillWidth
        )
    }
}
