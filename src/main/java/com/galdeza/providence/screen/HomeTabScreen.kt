/*
 * Renders the home tab: a header with the current channel's logo and a search pill whose hint
 * rotates through hot-search words, then a row of channel tabs and a horizontal pager with one
 * AppChannelScreen per channel, all over a background image taken from the selected channel.
 * HomeTabViewModel supplies channel and hot-search data as state flows, and the first composition
 * while the outer pager is on page 0 starts those loads. currentChannelIndex is the shared
 * selection. A tab click sets it and scrolls channelPagerState, and a page change in the pager
 * writes it back, so the tabs, background and pager stay in step. FancyTab draws one tab, as an
 * image when it is selected and its channel has one, otherwise as text.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.data.net.bean.ShareAppBanner
import com.galdeza.providence.R
import com.galdeza.providence.activity.SearchAct.Companion.launchSearch
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.webview.startWebAct
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * bottomPadding is read as dp and pads the bottom of the whole screen. mainPagerState is the outer
 * pager: its currentPage gates the first data load, and its settledPage is passed on to every
 * channel page.
 */
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Composable
fun HomeTabScreen(
    model: HomeTabViewModel = viewModel(),
    bottomPadding: Float,
    mainPagerState: PagerState,
) {
    // 添加标记变量，确保只在首次加载时执行
    var hasLoadedChannels by remember { mutableStateOf(false) }
    // Also cast to Activity when the search pill is tapped, so the screen has to be hosted
    // directly in an Activity context or that click throws.
    val context = LocalContext.current

    // 只在首次加载且是第一个页面时获取频道列表
    if (mainPagerState.currentPage == 0 && !hasLoadedChannels) {
        // These calls run during composition rather than in an effect. The remembered flag limits
        // them to one run per composition, so if the outer pager starts elsewhere, loading waits
        // until its currentPage becomes 0.
        model.getAppChannelList()
        model.getHotList_2()
        hasLoadedChannels = true
    }

    val scope = rememberCoroutineScope()
    // If pageStyleList is null, the channel pager has zero pages and the tab row and pager are not
    // drawn at all.
    val channelInfo = model.channelInfo.collectAsState().value
    var currentChannelIndex by remember {
        mutableIntStateOf(0)
    }
    // initialPage is read only when the pager state is first created; after that, the selection
    // reaches the pager through scrollToPage in the tab click handler.
    val channelPagerState = rememberPagerState(
        initialPage = currentChannelIndex,
        pageCount = { channelInfo.pageStyleList?.size ?: 0 }
    )
    // A second gate: the tabs and pager appear only when this is true and pageStyleList is
    // non-empty.
    val loadChannelInfo = model.loadChannelInfo.collectAsState().value

    val hotSearchList = model.hotList.collectAsState().value.list
    var currentHotSearchIndex by remember { mutableIntStateOf(0) }
    // remember has no key, so this value is taken from the list once, at first composition; every
    // later hint comes from the rotation effect below.
    var hotSearchString by remember { mutableStateOf(hotSearchList?.getOrNull(currentHotSearchIndex)) }


    // Combined with a non-empty banner jumpUrl, this flag decides whether the share button appears
    // next to the tabs.
    val showShareBanner by shareAppBannerState.asStateFlow().collectAsState()
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
            }
        }
    // Keyed on hotSearchList, so a new list cancels the loop and restarts its 10-second wait. The
    // index is not reset, but the modulo keeps it in range of the new size: with index 4 and a new
    // size of 3, the next tick gives (4+1)%3 = 2.
    LaunchedEffect(hotSearchList) {
        while (true) {
            // 1. 先挂起等待 10 秒钟（在这个时间段内，如果页面被移走，协程 Job 会被取消，自动终止挂起）
            delay(10 * 1000)

            // 2. 10 秒后切换到下一个热搜词
            val hotSearchSize = hotSearchList?.size ?: 0
            // An empty or null list skips the step, which avoids a modulo by zero.
            if (hotSearchSize > 0) {
                currentHotSearchIndex = (currentHotSearchIndex + 1) % hotSearchSize
                hotSearchString = hotSearchList?.get(currentHotSearchIndex)
            }

        }
    }

    Box(
        Modifier
            .padding(bottom = bottomPadding.dp)
            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {
        // getOrNull means a null list, an out-of-range index or a null backgroundImg all fall back
        // to the default mipmap.
        GlideImage(
            model = channelInfo.pageStyleList?.getOrNull(currentChannelIndex)?.backgroundImg
                ?: R.mipmap.yszg_default_bg,
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The logo is drawn only when img is non-empty, so the search pill takes the full
                // width otherwise.
                if (channelInfo.img.isNullOrEmpty().not())
                    GlideImage(
                        model = channelInfo.img,
                        contentDescription = null,
                        modifier = Modifier.height(32.dp)
                    )
                Row(
                    Modifier
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .clickable {
                            // This local shadows the outer channelInfo and holds the page list. If
                            // the selected channel's pageId is "10348", the tap opens a web page
                            // through startWebAct and returns without reaching the search screen.
                            // Otherwise launchSearch runs with the current hint, or with an empty
                            // string when there is none. The size check keeps the index lookup in
                            // bounds.
                            val channelInfo = channelInfo.pageStyleList
                            if (channelInfo.isNullOrEmpty().not()) {
                                if (channelInfo.size > currentChannelIndex)
                                    channelInfo[currentChannelIndex].apply {
                                        if (pageId == "10348") {
                                            startWebAct(
                                                context,
                                                "https://mall.example/#/pages/goods/search/search"
                                            )
                                            return@clickable
                                        }
                                    }
                            }
                            (context as Activity).launchSearch(context, hotSearchString?.value ?: "")
                        }
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painterResource(R.mipmap.ic_yszg_search),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF333333)
                    )
                    // A thin vertical divider, 0.5dp by 11dp, between the search icon and the hint
                    // text.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .width(0.5f.dp)
                            .height(11.dp)
                            .background(Color(0xFF858585))
                    )
                    // The target state is the hint's length, not its text, so the slide plays only
                    // when the length changes: swapping "ab" for "cd" (both 2) changes the text
                    // with no transition. The new hint slides up from below while the old one
                    // slides out upward.
                    AnimatedContent(
                        targetState = hotSearchString?.value?.length ?: 0,
                        transitionSpec = {
                            (slideInVertically { it } + fadeIn()).togetherWith(
                                slideOutVertically { -it } + fadeOut()
                            ).using(
                                SizeTransform(false)
                            )
                        }
                    ) {
                        // The content ignores the animated state and reads hotSearchString
                        // directly, so both the entering and leaving copies show the latest hint.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = (hotSearchString?.value ?: ""),
                            color = Color(0xFF333333),
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }

                }
            }

            // Read from MMKV on each recomposition. A missing or empty value gives a null banner,
            // and malformed JSON makes decodeFromString throw during composition.
            val bannerJson = MMKV.defaultMMKV().getString("share_app_banner", "")
            val banner = if (!bannerJson.isNullOrEmpty()) {
                Json.decodeFromString<ShareAppBanner>(bannerJson)
            } else {
                null
            }
            MMKV.defaultMMKV().getString("jumpWXMini", "")

            if (channelInfo.pageStyleList.isNullOrEmpty().not() && loadChannelInfo) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The indicator and divider are empty, so only FancyTab's own styling marks
                    // the selection. selectedTabIndex lets the row scroll the selected tab into
                    // view.
                    SecondaryScrollableTabRow(
                        selectedTabIndex = currentChannelIndex,
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .weight(1f),
                        containerColor = Color.Transparent,
                        edgePadding = 0.dp,
                        divider = {},
                        indicator = {},
                    ) {

                        // A tap on the tab that is already selected does nothing. Otherwise the
                        // index is set first, so the background and tab styling update at once,
                        // and then the pager jumps to that page without animation. The effect at
                        // the bottom then writes back the same index.
                        channelInfo.pageStyleList?.forEachIndexed { index, appChannelInfo ->
                            FancyTab(
                                info = appChannelInfo,
                                selected = (index == currentChannelIndex),
                                onClick = {
                                    if (index == currentChannelIndex)
                                        return@FancyTab
                                    currentChannelIndex = index
                                    scope.launch {
                                        channelPagerState.scrollToPage(index)
                                    }
                                }
                            )

                        }
                    }
                    if (showShareBanner) {
                        // The !! in the click handler below depends on this check: the button
                        // exists only when banner and its jumpUrl are non-null.
                        if (banner?.jumpUrl.isNullOrEmpty().not()) {
                            Row(
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .background(Color(0xFFFFEFE9), RoundedCornerShape(50))
                                    .clip(RoundedCornerShape(50))
                                    .clickable {
                                        ShareDialogActivity.startShareDialogActivity(
                                            context,
                                            banner?.share_title,
                                            banner?.share_content,
                                            banner!!.jumpUrl!!,
                                            banner.share_icon ?: ""
                                        )
                                    }
                                    .padding(horizontal = 8.5.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painterResource(R.mipmap.icon_share_gift),
                                    contentDescription = null,
                                )
                                // Falls back to a fixed label when the banner has no
                                // home_top_button_name.
                                Text(
                                    banner?.home_top_button_name
                                        ?: "好看送好礼",
                                    color = Color(0xFF333333),
                                    fontSize = 11.sp
                                )
                            }
                        }
                    }
                }
                // The map is rebuilt on each recomposition, but its values come from remember
                // calls in list order, so each page keeps its swipe state while the list keeps its
                // order. Pages with a null pageId share the key "", and the last of them wins.
                val swipeStates = mutableStateMapOf<String, SwipeLazyColumnState>()
                channelInfo.pageStyleList?.forEachIndexed { _, pageInfo ->
                    swipeStates[pageInfo.pageId ?: ""] = rememberSwipeLazyColumnState()
                }
                HorizontalPager(
                    state = channelPagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    val pageInfo = channelInfo.pageStyleList?.get(page)
                    // A page with no apiType is left blank instead of rendering its block feed.
                    if (pageInfo != null && !pageInfo.apiType.isNullOrEmpty()) {
                        // Passes the selected channel index, the outer pager's settled page and
                        // this page's own index along with its info. A page missing from the map
                        // gets a freshly remembered state.
                        AppChannelScreen(
                            model, currentChannelIndex, mainPagerState.settledPage, page, pageInfo,
                            swipeStates[pageInfo.pageId ?: ""] ?: rememberSwipeLazyColumnState()
                        )
                    }
                }

                // currentPage changes once a swipe passes the halfway point, so the tab selection
                // and background follow a swipe before it settles.
                LaunchedEffect(channelPagerState.currentPage) {
                    // 翻页后同步选中的频道下标
                    currentChannelIndex = channelPagerState.currentPage
                }

            }
        }
    }


}

/**
 * Draws one clickable tab whose look depends on selection and on whether the channel has an image.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun FancyTab(
    info: AppChannelInfo,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        val name = info.img
        // A selected tab with an image shows only that image. An unselected tab ignores img and
        // always shows text.
        if (selected && !name.isNullOrEmpty()) {
            GlideImage(model = info.img, contentDescription = null)
            return@Box
        }

        // Uses showName first, then name, then an empty string.
        val str = info.showName ?: info.name ?: ""

        Text(
            text = str,
            color = Color(0xFF000102),
            fontSize = if (selected) 18.sp else 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}
