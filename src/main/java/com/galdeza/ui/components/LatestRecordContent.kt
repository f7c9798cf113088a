/*
 * Draws one clickable, pill-shaped row for a single play record: a history icon, a fixed label, a
 * thin divider, then a column with the record's name and description. The caller supplies the
 * record and the click handler, and a tap anywhere on the row calls that handler.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.PlayVodRecordData
import com.galdeza.ui.R

@Composable
fun LatestRecordContent(vodRecordData: PlayVodRecordData, click: () -> Unit) {
    // Modifier order matters here: the first two paddings act as outer margins before the
    // background. Shape 50 rounds the ends fully. The clip comes before clickable so the ripple
    // stays inside the pill. The last padding is inner spacing within the clickable area.
    Row(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(Color(0xfffafafa), RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .clickable(onClick = click)
            .padding(horizontal = 20.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description makes accessibility services skip the icon. FillBounds stretches the
        // image to exactly 30 by 30 dp.
        Image(
            painter = painterResource(R.mipmap.ic_yszg_play_history),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = "正在追", color = Color(0xff4a4a4a), fontSize = 14.sp)
        // The equal spacers on each side of the 1 dp bar leave a 44 dp gap with the bar centred in
        // it.
        Spacer(modifier = Modifier.width(21.5.dp))
        // This 40 dp bar is the row's tallest fixed child, so it sets a minimum content height.
        Box(
            modifier = Modifier
                .height(40.dp)
                .width(1.dp)
                .background(Color.White)
        )
        Spacer(modifier = Modifier.width(21.5.dp))
        Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
            // The album name is used unless it is null or empty, then the title, then an empty
            // string. For example, albumName "" with title "A" shows "A".
            val title = vodRecordData.albumName.takeIf { !it.isNullOrEmpty() } ?: vodRecordData.title.takeIf { !it.isNullOrEmpty() } ?: ""
            Text(
                text = title,
                color = Color(0xff4a4a4a),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Unlike the title, a null description has no fallback and shows as empty text.
            val subTitle = vodRecordData.description ?: ""
            Text(
                text = subTitle,
                color = Color(0xff999999),
                fontSize = 10.sp,
                lineHeight = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
