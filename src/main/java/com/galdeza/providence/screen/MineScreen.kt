/*
 * Builds the Compose UI for the Mine tab: a background image under a LazyColumn that holds the
 * user header and then one row per entry of MineViewModel.mineItems, with a snackbar overlay on
 * top. The list rows share one grouping scheme. Each row finds its own index in mineItems and
 * compares groupNum with its neighbours to decide its corner rounding, outer padding and divider,
 * so consecutive items with equal groupNum draw as one white card. toastMsgState is passed down to
 * the rows, and any non-blank string written to it is shown as a snackbar. Clicks start activities
 * directly or open web pages through startWebAct, going to LoginAct instead when
 * AppInfoStore.login or a blank user id shows nobody is signed in.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.ShareAppBanner
import com.galdeza.providence.AppConfig
import com.galdeza.providence.R
import com.galdeza.providence.activity.LoginAct
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.activity.SettingsAct
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.activity.SplashWebInfo
import com.galdeza.providence.activity.UserInfoAct
import com.galdeza.providence.activity.VideoRecordListAct
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.viewmodel.MineItem
import com.galdeza.providence.viewmodel.MineViewModel
import com.galdeza.ui.R as UiR
import com.galdeza.ui.components.ToastContent
import com.galdeza.webview.startWebAct
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Entry point of the tab; it owns the snackbar state and the message state that the rows below
 * share.
 */
@Composable
fun MineScreen(
    mineViewModel: MineViewModel
) {
    // The hosting context must be a MainAct, or the cast throws ClassCastException; act is handed
    // to rows that start activities from it.
    val act = LocalContext.current as MainAct
    // An empty string means there is nothing to show. A row raises a snackbar by writing its
    // message here.
    val toastMsgState = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val userInfo by mineViewModel.userInfo.collectAsState()

    //toast显示
    LaunchedEffect(toastMsgState.value) {
        // The effect is keyed on the message, so each new value cancels the previous run and
        // starts a fresh one. Blank values, including the reset below, pass through without
        // showing anything.
        if (toastMsgState.value.isNotBlank()) {
            // Dismiss any snackbar still on screen so the new message replaces it instead of
            // waiting behind it.
            snackbarHostState.currentSnackbarData?.dismiss()
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // below runs only after the message has gone.
            snackbarHostState.showSnackbar(toastMsgState.value)
            // Reset to empty after showing the message so the same text can trigger the effect
            // again. Without the reset, writing an identical message would leave the key unchanged
            // and nothing would appear.
            toastMsgState.value = ""
        }
    }

    // Box children are drawn in order: the background image first, then the list over it, then the
    // snackbar overlay on top of both.
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = UiR.color.color_f7f8fa)), Alignment.TopStart
    ) {
        // Covers the full width and a fixed fraction of the screen height behind the header.
        // FillBounds stretches the image to that box without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.mipmap.bg_mine),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.38130382f),
            contentScale = ContentScale.FillBounds
        )
        // The list scrolls over the fixed background image. The 20dp side padding applies to every
        // row, and the bottom padding reserves 58dp below the last row.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 20.dp, end = 20.dp, bottom = 58.dp)
        ) {
            // The header is always the first list item, ahead of every mineItems row.
            item {
                UserInfoContent(mineViewModel)
            }
            // MineItemListContent picks each row's layout and click action by its itemType.
            items(mineViewModel.mineItems.size) { index ->
                MineItemListContent(mineViewModel.mineItems, index, mineViewModel, toastMsgState, act)
            }
        }
        //toast
        ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    }
}

//分享内容
var shareAppBannerState = MutableStateFlow(false)
/**
 * Shown only while shareAppBannerState is true. That flag is a top-level MutableStateFlow, so code
 * anywhere can show or hide the banner, and every ShareAppBannerItem follows it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ShareAppBannerItem() {
    val context = LocalContext.current
    // Collecting the flow as state recomposes this item whenever the flag flips.
    val showBanner by shareAppBannerState.asStateFlow().collectAsState()

    //banner数据
    val shareAppBannerString = MMKV.defaultMMKV().getString("share_app_banner", "")
    // MMKV is read and the JSON decoded on every recomposition. A missing or empty
    // "share_app_banner" entry gives null, and nothing is drawn.
    val shareAppBanner = if (!shareAppBannerString.isNullOrEmpty()) Json.decodeFromString<ShareAppBanner>(shareAppBannerString) else null

    // Three conditions must all hold to draw the banner: the flag is true, a banner was decoded,
    // and its mine_image is non-empty.
    if (showBanner) {
        shareAppBanner?.let {
            if (!it.mine_image.isNullOrEmpty()) {
                // The width fills the row and aspectRatio derives the height from it. The default
                // image shows while loading and when loading fails.
                GlideImage(
                    model = it.mine_image ?: "",
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp)
                        .aspectRatio(3.8333333f)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            // A tap does nothing when jumpUrl is null or empty. Otherwise the
                            // title, content, jumpUrl and share_icon (empty if absent) are passed
                            // to the share dialog.
                            if (!it.jumpUrl.isNullOrEmpty()) {
                                ShareDialogActivity.startShareDialogActivity(
                                    context,
                                    it.share_title,
                                    it.share_content,
                                    it.jumpUrl!!,
                                    it.share_icon ?: ""
                                )
                            }
                        },
                    contentScale = ContentScale.Crop,
                    loading = placeholder(UiR.mipmap.default_img),
                    failure = placeholder(UiR.mipmap.default_img),
                )
            }
        }
    }

}

//个人信息
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserInfoContent(mineViewModel: MineViewModel) {
    // Needs a MainAct host, like MineScreen, because it starts activities from it.
    val act = LocalContext.current as MainAct
    // Collected here as well, so the header recomposes on its own when the view model publishes
    // new user info.
    val userInfo by mineViewModel.userInfo.collectAsState()
    Row(
        Modifier
            .padding(top = 48.dp, bottom = 14.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar from userInfo.face, clipped to a 62dp circle. default_face is drawn when the
        // image fails to load.
        GlideImage(
            model = userInfo.face,
            contentDescription = null,
            modifier = Modifier
                .size(62.dp)
                .clip(CircleShape)
                .clickable {
                    // A non-blank id is the signed-in test in this header: a signed-in user goes
                    // to UserInfoAct, and anyone else goes to LoginAct.
                    if (!userInfo.id.isNullOrBlank()) {
                        act.start(UserInfoAct::class.java)
                    }else {
                        act.start(LoginAct::class.java)
                    }
                },
            contentScale = ContentScale.Crop,
            failure = placeholder(R.mipmap.default_face),
        )
        Spacer(Modifier.width(14.dp))

        // The same id test chooses between the name text and the login button.
        if (!userInfo.id.isNullOrBlank()) {
            //用户昵称
            Text(
                text = userInfo.name,
                modifier = Modifier
                    .weight(6f)
                    .clickable {
                        act.start(UserInfoAct::class.java)
                    },
                color = Color.White,
                fontSize = 16.sp)
        }else {
            // Shown when there is no user id. The button takes weight 3 and clicking it opens
            // LoginAct.
            Button(
                onClick = {
                    act.start(LoginAct::class.java)
                },
                modifier = Modifier.weight(3f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xEF38ADFF), contentColor = Color(0xFFFFFFFF)),
                border = BorderStroke(1.5.dp, Color(0xEFFFFFFF)),
                contentPadding = PaddingValues(0.dp),
            ) {
                MineLoginText()
            }
        }

        // Weights share the width left after the 62dp avatar and the two 14dp spacers. With the
        // name shown, 6 and 1 give the name 6/7 of that width; with the login button, 3 and 1 give
        // the button 3/4.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.width(14.dp))
    }

}


//观看历史
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VideoHistoryContent(mineViewModel: MineViewModel, mineItem: MineItem, toastMsgState: MutableState<String>) {
    // Draws the watch-history card: a header row that opens VideoRecordListAct, then a
    // horizontally scrolling strip of recent videos from videoRecordList, then an optional
    // divider.
    val context = LocalContext.current

    // indexOf returns the first equal entry, so the grouping flags below describe the first
    // occurrence of this item in mineItems.
    val index = mineViewModel.mineItems.indexOf(mineItem)

    // For groupNum values [1, 2, 2, 3], index 1 is first in its group because 2 differs from 1,
    // and index 2 is not. Index 0 is always first.
    val isFirstInGroup = index == 0 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index - 1].groupNum
    // In the same list, index 2 is last in its group because the next value is 3, so its bottom
    // corners are rounded. The final index is always last.
    val isLastInGroup = index == mineViewModel.mineItems.size - 1 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index + 1].groupNum
    // True for index 1 in that example, since index 2 shares groupNum 2. Only then does the
    // divider below get height.
    val mineItemRealHasNext = index + 1 < mineViewModel.mineItems.size && mineViewModel.mineItems[index].groupNum == mineViewModel.mineItems[index + 1].groupNum
    // Only the final row of the whole list gets the extra 5dp bottom padding.
    val isLast = index == mineViewModel.mineItems.size - 1

    // A null list draws no video cards, and the header row still shows.
    val videoList = mineViewModel.videoRecordList.collectAsState().value.list

    // Padding comes before shadow and background, so the 15dp gap above a group's first row stays
    // transparent. The corners are rounded only at the group's top and bottom edges, so a group of
    // rows reads as one card. The inner padding omits the bottom, so the divider sits on the
    // card's lower edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = (if (isFirstInGroup) 15 else 0).dp, bottom = (if (isLast) 5 else 0).dp)
            .shadow(elevation = 2.dp,
                shape = RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                ),
                ambientColor = Color(0x05000000)
            )
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                )
            )
            .padding(start = 15.dp, top = 15.dp, end = 15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部标题行
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        context.start(VideoRecordListAct::class.java)
                    }),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // mineItem supplies the header icon and title, so the list entry can change them
            // without changes here.
            Image(
                painter = painterResource(id = mineItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Text(
                text = mineItem.title,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = UiR.color.color_333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            // The trailing icon also comes from mineItem.endIcon.
            Image(
                painter = painterResource(id = mineItem.endIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }

        // 底部视频记录
        Row (
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ){
            // Each record becomes a fixed-width 135dp card, and the row scrolls sideways when the
            // cards overflow.
            videoList?.forEach { dataBean ->
                Column(
                    modifier = Modifier
                        .width(135.dp)
                        .background(Color(0xFFFAFAFA), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            // A modelId of "1" opens the player with contentId and type "1". Any
                            // other value opens it with albumId as an "album_video". The matching
                            // id must be non-null, or the !! throws.
                            if (dataBean.modelId == "1") {
                                VodVideoAct.startVodVideoAct(
                                    context,
                                    dataBean.contentId!!,
                                    "1"
                                )
                            } else {
                                VodVideoAct.startVodVideoAct(
                                    context,
                                    dataBean.albumId!!,
                                    "album_video"
                                )
                            }

                        }
                ) {
                    // Image choice: albumImg if present, else poster, else an empty model, which
                    // makes Glide show the failure placeholder.
                    val poster = if (dataBean.albumImg.isNullOrEmpty()) {
                        if (dataBean.poster.isNullOrEmpty()) {
                            ""
                        } else {
                            dataBean.poster!!
                        }
                    } else {
                        dataBean.albumImg!!
                    }
                    // Caption choice follows the same order: albumName, then title, then an empty
                    // string.
                    val albumName = if (dataBean.albumName.isNullOrEmpty()) {
                        if (dataBean.title.isNullOrEmpty()) {
                            ""
                        } else {
                            dataBean.title!!
                        }
                    } else {
                        dataBean.albumName!!
                    }

                    // Cross-fades over 1000ms from the placeholder to the loaded poster.
                    GlideImage(
                        model = poster,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.7934783f),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(UiR.mipmap.default_img),
                        failure = placeholder(UiR.mipmap.default_img),
                        transition = CrossFade(tween(durationMillis = 1000)),
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        text = albumName,
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // A null description becomes an empty line, which keeps every card's text
                    // layout the same height.
                    val description = if (dataBean.description != null) {
                        dataBean.description!!
                    } else {
                        ""
                    }
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp, end = 10.dp, bottom = 5.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        text = description,
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // 绘制底部细线 只有本组还有有数据的时候才展示
        Spacer(Modifier
            .fillMaxWidth()
            .height(if (mineItemRealHasNext) 0.5.dp else 0.dp)
            .background(colorResource(id = UiR.color.color_EAEAEA))
        )
    }
}


//订单部分
@Composable
fun OrderContent(mineViewModel: MineViewModel, mineItem: MineItem, toastMsgState: MutableState<String>) {
    // Draws the order card: a title row, five order-state shortcuts, then shopping-cart and
    // address rows. It uses the same group-corner logic as the other rows.
    val context = LocalContext.current
    // A fixed set of five shortcuts. Each state string is passed to OrderItem, which appends it to
    // the order-list page as its state parameter.
    val data = listOf(
        OrderItemData("订单", R.mipmap.icon_mine_all_order, "0"),
        OrderItemData("待付款", R.mipmap.icon_mine_not_pay_order, "1"),
        OrderItemData("待发货", R.mipmap.icon_mine_not_send_order, "2"),
        OrderItemData("待收货", R.mipmap.icon_mine_not_receive_order, "3"),
        OrderItemData("售后", R.mipmap.icon_mine_after_sales, "6"),
    )

    // Same first-occurrence lookup as in VideoHistoryContent, and the same grouping flags follow.
    val index = mineViewModel.mineItems.indexOf(mineItem)

    val isFirstInGroup = index == 0 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index - 1].groupNum
    val isLastInGroup = index == mineViewModel.mineItems.size - 1 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index + 1].groupNum
    val mineItemRealHasNext = index + 1 < mineViewModel.mineItems.size && mineViewModel.mineItems[index].groupNum == mineViewModel.mineItems[index + 1].groupNum
    val isLast = index == mineViewModel.mineItems.size - 1

    // Same group-aware shape and padding as the history card, except the inner padding here is
    // 15dp on all four sides.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = (if (isFirstInGroup) 15 else 0).dp, bottom = (if (isLast) 5 else 0).dp)
            .shadow(elevation = 2.dp,
                shape = RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                ),
                ambientColor = Color(0x05000000)
            )
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                )
            )
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部标题行
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = mineItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Text(
                text = mineItem.title,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = UiR.color.color_333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Thin rule separating the title row from the order shortcuts.
        Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFF3F3F3)))
        // 订单列表
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) on each entry splits the row evenly, so each of the five takes one fifth
            // of the width.
            data.forEach { item ->
                OrderItem(modifier = Modifier.weight(1f), item.title, item.iconRes, item.state, toastMsgState)
            }
        }
        Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFF3F3F3)))
        //购物车
        Row(
            modifier = Modifier
                .clickable {
                // Logged-in users get the cart web page, and everyone else is sent to LoginAct.
                // The address row below follows the same rule.
                if (AppInfoStore.login) {
                    val url =
                        "https://shop.example/html/mall/kublai/#/pages/main/cartList/cartList?scene=app"
                    // startWebAct opens the page from the composition's context, which need not be
                    // a MainAct here.
                    startWebAct(context, url)
                } else {
                    context.start(LoginAct::class.java)
                }
            }
                .padding(top = 10.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_mine_gouwuche),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Text(
                text = "购物车",
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = UiR.color.color_333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Image(
                painter = painterResource(id = R.mipmap.icon_mine_item_more),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
        Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFF3F3F3)))
        //地址管理
        Row(
            modifier = Modifier
                .clickable {
                // Same login gate as the cart row, opening the address list instead.
                if (AppInfoStore.login) {
                    val url =
                        "https://shop.example/html/mall/kublai/#/pages/users/addressList/addressList?scene=app"
                    startWebAct(context, url)
                } else {
                    context.start(LoginAct::class.java)
                }
            }
                .padding(top = 10.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_mine_address),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Text(
                text = "地址管理",
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = UiR.color.color_333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Image(
                painter = painterResource(id = R.mipmap.icon_mine_item_more),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
    }

}

@Composable
fun OrderItem(
    modifier: Modifier,
    title: String,
    iconRes: Int,
    state: String,
    toastMsgState: MutableState<String>
) {
    // Unlike the rows above, this casts its context to MainAct, so it must be hosted there.
    val act = LocalContext.current as MainAct
    Column(
        modifier = modifier.clickable {
            // The entry's state string is put straight into the query, for example "1" for the
            // unpaid-orders shortcut.
            val url = "https://shop.example/html/mall/kublai/#/pages/orders/orderList/orderList?scene=app&state=$state"
            // The page opens only when AppInfoStore.login is true. Otherwise the tap goes to
            // LoginAct, and the URL is not used.
            if (AppInfoStore.login) {
                startWebAct(act, url)
            } else {
                act.start(LoginAct::class.java)
            }
        },
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(30.dp)
        )
        Text(
            text = title,
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
    }
}

//普通列表项
@Composable
fun MineItemContent(mineViewModel: MineViewModel, mineItem: MineItem, itemClick: () -> Unit) {

    // Plain row: the caller supplies the click action, and this function handles only the layout
    // and the group styling.
    val index = mineViewModel.mineItems.indexOf(mineItem)

    // Same neighbour comparison as the other rows. Index 0 short-circuits before reading index -
    // 1.
    val isFirstInGroup =
        index == 0 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index - 1].groupNum
    // The final index short-circuits before reading index + 1.
    val isLastInGroup = index == mineViewModel.mineItems.size - 1 || mineViewModel.mineItems[index].groupNum != mineViewModel.mineItems[index + 1].groupNum
    val mineItemRealHasNext = index + 1 < mineViewModel.mineItems.size && mineViewModel.mineItems[index].groupNum == mineViewModel.mineItems[index + 1].groupNum
    val isLast = index == mineViewModel.mineItems.size - 1

    // A Box lets the divider below be aligned to the bottom edge, over the padded row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = (if (isFirstInGroup) 15 else 0).dp,
                bottom = (if (isLast) 5 else 0).dp
            )
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                ),
                ambientColor = Color(0x05000000)
            )
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = (if (isFirstInGroup) 15 else 0).dp,
                    topEnd = (if (isFirstInGroup) 15 else 0).dp,
                    bottomStart = (if (isLastInGroup) 15 else 0).dp,
                    bottomEnd = (if (isLastInGroup) 15 else 0).dp
                )
            )
            .clickable {
                // The whole rounded area is clickable, but the 15dp top gap is not, because the
                // padding comes before clickable.
                itemClick()
            },
        Alignment.TopStart
    ) {
        // The 20dp vertical padding sets the row height, since the Box has no fixed height.
        Row(
            modifier = Modifier.padding(start = 16.5.dp, top = 20.dp, end = 15.dp, bottom = 20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = mineItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Text(
                text = mineItem.title,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = UiR.color.color_333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(8.5.dp))
            Image(
                painter = painterResource(id = mineItem.endIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }

        // 绘制底部细线 只有本组还有有数据的时候才展示
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(if (mineItemRealHasNext) 0.5.dp else 0.dp)
                .padding(horizontal = 15.dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(id = UiR.color.color_EAEAEA))
        )
    }
}

/** The H5 pages that the Mine tab's plain rows open. */
object Constants {
    /**
     * Read from SplashWebInfo when this object is first used, so it cannot be a compile-time const
     * like the two below.
     */
    val AGREEMENT_H5 = SplashWebInfo.WebServiceAgreement.url
    const val HELP_AND_FEEDBACK_H5 = "https://h5.example/help.html"
    const val ABOUT_US_H5 = "https://h5.example/about.html"
}

/** One entry of the Mine tab's order row: its label, icon and the order-list state it opens. */
data class OrderItemData(val title: String, val iconRes: Int, val state: String)
