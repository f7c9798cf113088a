/*
 * Builds the goods detail page in Compose as a scrolling list of card sections, with a top bar
 * floating over it. GoodsDetailScreen collects the view model's goods detail flow and hands each
 * section only the fields it needs. Most sections return early and draw nothing when their data is
 * null or empty. The list's scroll position drives one shared float state that fades the top bar
 * from transparent to white, and the top bar's icon and action builders receive that state along
 * with the snackbar host. Tapping a banner page opens the media previewer at the same index, with
 * page 0 treated as a video when the goods has a playable video.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.AttrBean
import com.galdeza.data.net.bean.DetailImgBean
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.GoodsSpecification
import com.galdeza.data.net.bean.VideosBean
import com.galdeza.media.preview.PreviewItem
import com.galdeza.media.preview.previewVideoOrImage
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.GoodsDetailViewModel
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.launch

//商品详情界面
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoodsDetailScreen(goodsDetailViewModel: GoodsDetailViewModel,goBack: () -> Unit) {
    // Captured here so it can be passed down to the top bar action builder, which runs outside
    // this composable's own body.
    val localContext = LocalContext.current

    // Kept as a State and read through state.value inside each item, so before loading every
    // section gets nulls; the banner, gift, table, notice and image sections then draw nothing,
    // and the price card shows empty texts.
    val state = goodsDetailViewModel.goodsDetailStateFlow.collectAsState()
    //偏移量监听
    val scrollState = rememberLazyListState()
    // derivedStateOf narrows the scroll reads, so this composable recomposes only when these two
    // numbers change and not on every scroll frame.
    val firstItem by remember { derivedStateOf { scrollState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember { derivedStateOf { scrollState.firstVisibleItemScrollOffset } }
    val coroutineScope = rememberCoroutineScope()
    //操作提示
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    //透明度管理
    val topBarAlphaState = remember {
        // Starts at 0, fully transparent, and is held as a state object so the same instance can
        // be handed to both top bar builders.
        mutableFloatStateOf(0f)
    }
    var topBarAlpha by topBarAlphaState
    // Recomputed on each recomposition while the first item (the banner) is on top; the pixel
    // offset is scaled to 0..1, so an offset of 150 gives 0.5 and anything from 300 up gives 1.
    // Once a later item is first, the bar stays opaque.
    topBarAlpha = if(firstItem == 0){   //第一个Item
        val offset = firstVisibleItemScrollOffset.coerceIn(0, 300)   // 限制在 0~300 范围内
        offset.div(300f)
    }else{
        1f
    }
    // The list and the top bar share this Box, so the bar overlays the list instead of pushing it
    // down, and the banner scrolls under the bar.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // scrollState is passed positionally as the list's state, which is what firstItem and the
        // offset above observe.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF6F6F6)),
            scrollState, verticalArrangement = Arrangement.spacedBy(15.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Item order fixes section order; index 0 must stay the banner, because the top bar
            // fade is measured against the first item.
            item {
                GoodsDetailBanner(state.value?.video, state.value?.image)
            }
            item {
                // prices is the original price, shown struck through next to the current one.
                GoodsDetailInfo(state.value?.title, state.value?.ads, state.value?.price, state.value?.prices)
            }
            item {
                GoodsDetailGiftLayout(state.value?.is_gift, state.value?.give_goods_img)
            }
            item {
                GoodsDetailTableLayout(state.value?.attr, state.value?.packing, state.value?.term, state.value?.storage_arr)
            }
            item {
                GoodsDetailKnowLayout(state.value?.desc)
            }
            item {
                GoodsDetailImageList(state.value?.detail_img)
            }
        }
        //顶部导航栏
        TopAppBar(
            title = {
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = topBarAlpha))
                .statusBarsPadding(),
            navigationIcon = {
                GoodsDetailTopBarNavIcon(topBarAlphaState, goBack)()
            },
            actions = {
                GoodsDetailTopBarActions(topBarAlphaState, state, coroutineScope, localContext, snackbarHostState)(this)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.White.copy(alpha = topBarAlpha),
                scrolledContainerColor = Color.White.copy(alpha = topBarAlpha),
            )
        )
        // Placed last in the Box so it draws above both the list and the top bar; it shares
        // snackbarHostState with the top bar actions.
        ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
    }
}
private fun goodsDetailOf(state: State<GoodsDetail?>) = state.value
//商品详情1
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun GoodsDetailBanner(video: VideosBean?, images: List<DetailImgBean>?){
    val localContext = LocalContext.current
    // Remembered across recompositions and switched on below when the goods has a video with a
    // URL; the play icon and openPreview both read it.
    var isFirstVideo = remember { mutableStateOf(false) }
    val bannerList = arrayListOf<String>()
    // A video counts only with a non-empty video_url; its cover video_img becomes page 0. With a
    // video and three images, the pager has four pages.
    if(video != null && !video.video_url.isNullOrEmpty()){
        isFirstVideo.value = true
        bannerList.add(video.video_img ?: "")
    }
    if(!images.isNullOrEmpty()){
        for (image in images){
            // Null image URLs become empty strings rather than being dropped, so page indexes stay
            // aligned with the image list.
            bannerList.add(image.simg ?: "")
        }
    }
    // With neither a video nor images, the banner is skipped and no pager state is created.
    if(bannerList.isEmpty())
        return
    // The page count is read through a lambda from bannerList, which is rebuilt on every
    // recomposition.
    val state = rememberPagerState(pageCount = {bannerList.size})
    Box(contentAlignment = Alignment.BottomCenter) {
        HorizontalPager(
            state = state
        ) {page ->
            Box(contentAlignment = Alignment.Center) {
                val image = bannerList[page]
                // The click handler is remembered per page and keyed on its inputs, so it is
                // rebuilt when the context, page or lists change.
                val click = remember(localContext,page,bannerList,video) {
                    { openPreview(localContext,page,bannerList,video,isFirstVideo) }
                }
                GlideImage(
                    model = image,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(332.dp)
                        .clickable(onClick = click),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
                )

                // The play icon marks only page 0, and only when that page is a video cover.
                if(isFirstVideo.value && page == 0){
                    Image(
                        modifier = Modifier.size(45.dp),
                        painter = painterResource(id = R.mipmap.icon_video_play),
                        contentDescription = ""
                    )
                }
            }
        }
        // The parent Box's BottomCenter alignment lays the dots over the bottom of the pager; the
        // selected dot follows currentPage.
        BannerIndicator(totalDots = bannerList.size, selectIndex = state.currentPage)
    }
}
/**
 * Builds a preview list that runs parallel to bannerList so the tapped page opens on the same
 * item. For example, with a video and two images, index 0 becomes a video item carrying video_url,
 * and indices 1 and 2 keep their image URLs.
 */
private fun openPreview(context: Context,page: Int,bannerList: List<String>,video: VideosBean?,isFirstVideo: MutableState<Boolean>){
    // 第一项为视频时预览视频地址，其余预览图片
    val previewList = bannerList.mapIndexed { index, url ->
        val isVideo = index == 0 && isFirstVideo.value
        PreviewItem(isVideo, if(isVideo) video?.video_url else url)
    }
    // The context must be an activity here (GoodsDetailActivity or UserGoodsDetailAct).
    previewVideoOrImage(context as Activity,page,previewList)
}
//商品详情2
@Composable
fun GoodsDetailInfo(title: String?,subTitle: String?,price: String?,originalPrice: String?) {
    // The outer padding makes a 10dp margin, clip and background form the white rounded card, and
    // the second padding insets the content; the other cards on this page use the same layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // alignByBaseline puts the 19sp sign, the 29sp price and the 14sp old price on one text
        // baseline despite their different sizes.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
            Text(text = "¥",
                modifier = Modifier.alignByBaseline(), color = Color(0xFFE56E32),
                fontSize = 19.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(5.dp))
            Text(text = price ?: "",
                modifier = Modifier.alignByBaseline(), color = Color(0xFFE56E32),
                fontSize = 29.sp, fontWeight = FontWeight.Bold)
            // The old price appears only when non-empty, with its own ¥ prefix and a
            // strike-through.
            if(!originalPrice.isNullOrEmpty()){
                Spacer(modifier = Modifier.width(14.dp))
                Text(text = "¥$originalPrice",
                    modifier = Modifier.alignByBaseline(), color = Color(0xFFB4B4B4),
                    fontSize = 14.sp,textDecoration = TextDecoration.LineThrough)
            }
        }
        // Long titles are cut to two lines with an ellipsis.
        Text(text = title ?: "",
            color = Color(0xFF666666), fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,maxLines = 2)
        Text(text = subTitle ?: "",
            color = Color(0xFF999999), fontSize = 13.sp,
            textAlign = TextAlign.Center)
    }
}
@Composable
private fun BannerIndicator(totalDots: Int, selectIndex: Int) {
    // Hidden when there are zero or one pages, so a single image shows no dots.
    AnimatedVisibility(visible = totalDots > 1) {
        LazyRow(
            modifier = Modifier
                .padding(end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(totalDots) {
                // The selected dot is dark; the others use white with a very low alpha.
                val color = if (it == selectIndex) Color(0xff3d3d51) else Color(
                    0x1affffff
                )
                // Each dot is a 7dp circle-clipped cell with a 1dp ring of radius 3dp drawn behind
                // it, so dots appear as outlines, not filled discs.
                Spacer(modifier = Modifier
                    .clip(CircleShape)
                    .size(7.dp)
                    .drawBehind {
                        drawCircle(color = color,
                            radius = 3.dp.toPx(),
                            style = Stroke(1.dp.toPx())
                        )
                    }
                )
            }
        }
    }
}
//商品详情3
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun GoodsDetailGiftLayout(type: String?,imageUrl: String?) {
    // The gift banner needs the type to equal the string "1", which also rejects null, and a
    // non-empty image URL.
    if ("1" != type)
        return
    if(imageUrl.isNullOrEmpty())
        return
    GlideImage(
        model = imageUrl,
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .height(50.dp),
        contentScale = ContentScale.FillWidth,
        loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
        failure = placeholder(com.galdeza.ui.R.mipmap.default_img))
}
//商品详情4
@Composable
fun GoodsDetailTableLayout(attrs: List<AttrBean>?,
                           packaging: String?,
                           shelfLife: String?,
                           specs: List<GoodsSpecification>?) {
    //分析列表
    val items = arrayListOf<TableItem>()
    // Rows are gathered in a fixed order: attributes, then packaging, then shelf life, then
    // specifications. Null keys or values become empty text. Two attributes, a packaging value, no
    // shelf life and one specification give four rows.
    if(!attrs.isNullOrEmpty()){
        items.addAll(attrs.map {
            TableItem(it.k ?: "", it.v ?: "")
        })
    }
    if(!packaging.isNullOrEmpty()){
        items.add(TableItem("包装",packaging))
    }
    if(!shelfLife.isNullOrEmpty()){
        items.add(TableItem("保质期",shelfLife))
    }
    if(!specs.isNullOrEmpty()){
        items.addAll(specs.map { TableItem(it.k ?: "",it.v ?: "") })
    }
    // With no rows, the whole card, title included, is left out.
    if(items.isEmpty()){
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        //标题
        GoodsDetailTitleLayout("已选规则")
        //规则列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .border(0.5.dp, Color(0xFFD4D4D4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row gives 30% of its width to the name cell and 70% to the value cell.
            items.forEach { item ->
                //分行
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    GoodsDetailTableCell(item.name,0.3f)
                    GoodsDetailTableCell(item.info,0.7f)
                }
            }
        }
    }
}
@Composable
private fun RowScope.GoodsDetailTableCell(text: String,weight: Float) {
    Text(
        text = text, modifier = Modifier
            .fillMaxWidth()
            .border(0.25.dp, Color(0xFFD4D4D4))
            .weight(weight)
            .padding(vertical = 10.dp),
        color = Color(0xFF6D6D6D), fontSize = 14.sp,
        textAlign = TextAlign.Center)
}
//商品详情5
@Composable
fun GoodsDetailKnowLayout(notice: String?) {
    // The notice card is left out entirely when there is no notice text.
    if(notice.isNullOrEmpty())
        return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        GoodsDetailTitleLayout(title = "购买须知")
        Text(
            text = notice, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp),
            color = Color(0xFF8C8C8C), fontSize = 14.sp,
            textAlign = TextAlign.Center)
    }
}
//商品详情6
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun GoodsDetailImageList(images: List<DetailImgBean>?) {
    // The detail image card appears only when there is at least one detail image.
    if(images.isNullOrEmpty())
        return
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GoodsDetailTitleLayout(title = "商品详情")
        Spacer(modifier = Modifier.height(20.dp))
        // Images are stacked in list order, each scaled to fill the width, with the shared
        // placeholder while loading or on failure.
        images.forEach {
            GlideImage(
                model = it.simg,
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 15.dp),
                contentScale = ContentScale.FillWidth,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img))
        }
    }
}
@Composable
private fun GoodsDetailTitleLayout(title: String) {
    // A 2dp by 15dp red bar sits 15dp to the left of the title and serves as the heading marker
    // for every card.
    Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.CenterVertically) {
        Spacer(
            modifier = Modifier
                .height(15.dp)
                .width(2.dp)
                .background(Color(0xFFE02020))
        )
        Text(text = title, color = Color.Black, fontSize = 17.sp)
    }
}
