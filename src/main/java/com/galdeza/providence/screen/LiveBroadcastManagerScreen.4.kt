package com.galdeza.providence.screen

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.R

// Dialog showing the share poster of a live stream: title, cover, live status or time range,
// shop block and preview image, with a close button and a save-poster button.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ShowShareImageDialog(item: LiveStreamItem, closeClick: () -> Unit, saveImageClick: () -> Unit){
    // The dismiss callback is empty, so a back press or an outside tap does not close the dialog;
    // only the close image calls closeClick.
    Dialog(onDismissRequest = {
    }) {

        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally){
            // TopEnd alignment puts the close image, drawn after the poster column, over the
            // card's top-right corner.
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp)),contentAlignment = Alignment.TopEnd){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 25.dp), horizontalAlignment = Alignment.Start) {
                    // The string template turns a null activityName into the text "null".
                    Text(text = "${item.activityName}", color = Color(0xFF333333), fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Spacer(modifier = Modifier.height(20.dp))
                    GlideImage(model = item.coverImgUrl, contentDescription = "", modifier = Modifier
                        .fillMaxWidth()
                        .height(188.dp), contentScale = ContentScale.Fit,
                        loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                        failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
                    )
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF9F9F9),RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        ,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                        val liveStatus = item.liveStatus
                        // liveStatus 4 chooses the playback icon and the ended-stream text; every
                        // other value shows the preview icon and the time range.
                        Image(painter = painterResource(id = if(liveStatus == 4) R.mipmap.live_playback else R.mipmap.live_preview), contentDescription = "")
                        // A null beginTime or endTime is formatted as 0, so a missing time still
                        // yields text rather than failing.
                        val start = DateTimeUtils.longToString(item.beginTime ?: 0,
                            hour = false, second = false, minute = false)
                        val end = DateTimeUtils.longToString(item.endTime ?: 0,
                            hour = false, second = false, minute = false)
                        val beginTime = DateTimeUtils.longToString(item.beginTime ?: 0,
                            second = false)
                        // start and end are the date-only forms of beginTime and endTime, so they
                        // differ only when the stream ends on a later calendar day; the end time
                        // then gets the "次日" prefix.
                        val twoDay = if(start == end) "" else "次日"
                        // The end part omits year and day, so only the time of day follows "~".
                        val time = "$beginTime ~ ${twoDay}" + DateTimeUtils.longToString(item.endTime ?: 0,
                            year = false, day = false, second = false)
                        Text(text = if(liveStatus == 4) "直播已结束，扫码可查看回放" else time, color = Color(0xFF666666), fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        // The 70dp height matches the square image on the right, and SpaceBetween
                        // pins the shop row to the top and the tip block to the bottom.
                        Column(modifier = Modifier
                            .height(70.dp)
                            .weight(1f), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start){
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically){
                                // Shop logo and title come from UserInfoStore, not from the stream
                                // item.
                                GlideImage(model = UserInfoStore.shop_logo, contentDescription = "", modifier = Modifier
                                    .size(25.dp)
                                    .clip(CircleShape), loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img))
                                Text(text = UserInfoStore.shop_title, color = Color(0xFF333333), fontSize = 14.sp)
                            }
                            // The text sits 10dp above the bottom, and tips_logo is drawn after it
                            // at full width aligned to the bottom, so the two overlap.
                            Box (modifier = Modifier, contentAlignment = Alignment.BottomStart){
                                Text(text = "扫码进入直播间,了解更多",
                                    modifier= Modifier.padding(bottom =10.dp),
                                    color = Color(0xFF999999), fontSize = 12.sp)
                                Image(painter = painterResource(id = R.mipmap.tips_logo), contentDescription = "", modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                            }
                        }
                        Image(painter = painterResource(id = com.galdeza.ui.R.mipmap.default_img), contentDescription = "", modifier = Modifier.size(70.dp))
                    }
                }
                // Declared last in the Box so that it draws above the poster content and receives
                // the tap.
                Image(painter = painterResource(id = R.mipmap.close_share), contentDescription = "", modifier = Modifier.clickable { closeClick() })
            }
            Spacer(modifier = Modifier.height(30.dp))
            // clip comes before clickable, so the ripple and tap area follow the 50% rounded
            // shape.
            Text( text = "保存海报", modifier = Modifier
                .width(175.dp)
                .clip(RoundedCornerShape(50))
                .clickable { saveImageClick() }
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF7ED785),
                            Color(0xFF64C367)
                        )
                    ), shape = RoundedCornerShape(50)
                )
                .padding(vertical = 10.dp)
                , color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
    }
}
