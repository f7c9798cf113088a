/*
 * Composables for a paged card screen. The horizontal and vertical pagers hand each page's index
 * and their shared PagerState to caller-supplied content, so that content can react to scroll
 * position. FlipCard takes such a position as `progress` to squash itself while scrolling, and
 * flips on tap. IdentityCard sizes itself from its background image's measured width and lays out
 * info rows; their name columns share the top-level `textWidth` state so labels line up. Every
 * color comes from colorStringToInt.
 */
package com.galdeza.ui.components

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.annotation.IntRange
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.InformationItem
import kotlinx.coroutines.launch

/**
 * Shared by every IdentityCardItem in the process. It starts at 104 px, only ever grows to the
 * widest measured name, and is never reset, so all name columns keep one common width.
 */
private val textWidth = mutableIntStateOf(104)
/**
 * pager 的主题内容
 * @param pageCount 页面数量
 * @param paddingValues 内容填充值
 * @param userScrollEnabled 用户 是否可以滚动
 * @param modifier 修饰符
 * @param content pager content
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MainPagerContent(
    @IntRange(0) initialPage: Int = 0,
    pageCount: Int,
    paddingValues: PaddingValues,
    @IntRange(0) pageSpacing: Int = 20,
    userScrollEnabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (Int, PagerState) -> Unit,
) {
    // initialPage only matters when the state is first created; changing it later does not move an
    // existing pager.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount }
    )
    val scope = rememberCoroutineScope()
    // A fling ends at most one page away from where it started, whatever its speed. With little
    // velocity, a drag past 20% of a page settles on the neighbouring page.
    val flingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        pagerSnapDistance = PagerSnapDistance.atMost(1),
        snapPositionalThreshold = 0.2f,
    )

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxHeight()
            .pointerInteropFilter {
                // Returning false leaves every motion event unconsumed, so the pager's own gesture
                // handling still receives it.
                false
            }
            .then(modifier),
        contentPadding = paddingValues,
        beyondViewportPageCount = 1,
        pageSpacing = pageSpacing.dp,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        reverseLayout = false,

        ) {
        // Content gets the live pagerState as well as its index, so it can read values such as
        // currentPageOffsetFraction.
        content(it, pagerState)
    }
}

/**
 * 水平页面内容的垂直分页器
 *
 * @param initialPage 初始页
 * @param userScrollEnabled 用户是否可以滑动
 * @param content 内容
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MainHorizontalPagerItem(
    userScrollEnabled: Boolean = true,
    initialPage: Int,
    content: @Composable (Int, PagerState) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The page count is fixed at 3. The back handler below treats index 1 as the home page.
    val pagerState = rememberPagerState(initialPage, pageCount = {
        3
    })
    val flingBehavior =
        PagerDefaults.flingBehavior(
            state = pagerState,
            snapPositionalThreshold = 0.2f
        )
    // Lets this vertical pager take part in nested scrolling with scrollable content inside its
    // pages.
    val pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
        state = pagerState,
        orientation = Orientation.Vertical
    )
    // beyondViewportPageCount 3 keeps all three pages composed, so off-screen pages keep their
    // state.
    VerticalPager(
        state = pagerState,
        modifier = Modifier.pointerInteropFilter {
            false
        },
        contentPadding = PaddingValues(.1.dp),
        beyondViewportPageCount = 3,
        horizontalAlignment = Alignment.CenterHorizontally,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        reverseLayout = false,
        pageNestedScrollConnection = pageNestedScrollConnection
    ) {
        content(it, pagerState)
    }

    // 不在第 1 页时拦截系统"后退"操作，滚动回第 1 页。
    BackHandler(enabled = pagerState.currentPage != 1) {
        // animateScrollToPage suspends, so it runs in this composable's scope and is cancelled if
        // the composable leaves composition.
        scope.launch {
            pagerState.animateScrollToPage(1)
        }
    }

}
/**
 * 翻转卡片
 * @param topPadding 卡片顶部填充
 * @param bottomPadding 卡片底部填充
 * @param horizontalMarginFraction 卡牌水平边距
 * @param flippable 卡片是否可点击翻转
 * @param cardContent 卡片内容
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun FlipCard(
    topPadding: Float = LocalConfiguration.current.screenHeightDp * 0.1f,
    bottomPadding: Float = LocalConfiguration.current.screenHeightDp * 0.22f,
    horizontalMarginFraction: Float = 0.1f,
    flippable: Boolean = true,
    progress: Float,
    cardContent: @Composable (Boolean, Modifier) -> Unit
) {
    // Landscape: the card width equals the screen height and the card is wide (100:63). Portrait:
    // the margins are removed from both sides and the card is tall (63:100). Example: 400 dp wide,
    // fraction 0.1 → 400 × 0.8 = 320 dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val cardWidth =
        if (screenWidth > screenHeight) screenHeight * 1f else screenWidth * (1 - 2 * horizontalMarginFraction)
    val ratio = if (screenWidth > screenHeight) 100f / 63f else 63f / 100f

    // rotated starts false, so the card starts at 180° and no animation plays on first
    // composition. A tap animates it to 0° in 250 ms.
    var rotated by remember { mutableStateOf(false) }
    val animateFloat by animateFloatAsState(
        targetValue = if (rotated) 0f else 180f,
        animationSpec = tween(250),
        label = "",
    )
    // f1 drives content alpha while not rotated, and f2 while rotated. Each side's value animates
    // 0→1 after a flip, so content fades in over 1000 ms, well after the 250 ms turn.
    val f1 by animateFloatAsState(
        targetValue = if (!rotated) 1f else 0f,
        animationSpec = tween(1000),
        label = ""
    )
    val f2 by animateFloatAsState(
        targetValue = if (!rotated) 0f else 1f,
        animationSpec = tween(1000),
        label = ""
    )
    // The target never changes, so the container stays white.
    val cardBgColor by animateColorAsState(
        targetValue = Color.White,
        animationSpec = tween(1000),
        label = ""
    )
    val readerSource = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        Card(
            modifier = Modifier
                .fillMaxHeight()
                .width(cardWidth.dp)
                .padding(top = topPadding.dp, bottom = bottomPadding.dp)
                .aspectRatio(ratio)
                .graphicsLayer {
                    rotationY = animateFloat
                    // A larger camera distance flattens the perspective, so the edge nearer the
                    // viewer does not bulge much during the Y rotation.
                    cameraDistance = 20 * density
                    // progress is clamped to 0..1, so negative offsets count as 0. Examples:
                    // progress 0 → scaleY 0.99, 0.5 → 0.92, 1 → 0.85.
                    scaleY = lerp(0.85f, 0.99f, 1 - progress.coerceIn(0f,1f))
                }
                .clickable(
                    // 使用自定义的 MutableInteractionSource
                    interactionSource = readerSource,
                    indication = null  // 禁用涟漪效果的关键
                ) {
                    // When not flippable, taps still reach this clickable but leave the state
                    // unchanged.
                    if (flippable) {
                        rotated = !rotated
                    }
                },
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = cardBgColor,
            ),
            elevation = CardDefaults.cardElevation(5.dp),
            border = null
        ) {
            // The content is counter-rotated by the same 180° whenever the card is at 180°, so
            // text never shows mirrored. The counter-rotation switches instantly, while the card
            // rotation animates.
            cardContent(rotated, Modifier.graphicsLayer {
                alpha = if (rotated) f2 else f1
                rotationY = if (rotated) 0f else 180f
            })

        }
    }
}

/**
 * User scrolling is off and pagerState stays local, so pages move only if backgroundContent
 * scrolls the state it is given. The offset (in dp) and alpha apply to every page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FlipBackground(
    pageCount: Int,
    initialPage: Int,
    modifier: Modifier,
    backgroundYOffset: Float = 0f,
    backgroundAlpha: Float = 1f,
    backgroundContent: @Composable (Int, PagerState) -> Unit
) {
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
    HorizontalPager(
        state = pagerState, modifier = modifier,
        userScrollEnabled = false,
        reverseLayout = false
    ) { page ->
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .pagerRectangleShapeRtLTransition(page, pagerState)
                .offset(y = backgroundYOffset.dp)
                .alpha(backgroundAlpha)
        ) {
            backgroundContent(page, pagerState)
        }

    }

}

/**
 * Preview: each outer page holds a vertical pager starting on its middle page. The vertical offset
 * fraction drives FlipCard's squash, and the text shows "outer-inner-rotated".
 */
@Preview
@Composable
fun FlipCardPreview() {
    val coroutineScope = rememberCoroutineScope() // 获取协程作用域
    // 创建一个 PagerState 来管理页面状态
    // pageCount 参数指定页面数量
    val pagerState = rememberPagerState {
        3 // 指定页面数量
    }

    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(
            horizontal = 50.dp, // 水平内边距
        ),
        pageSpacing = 20.dp, // 页面间距
        reverseLayout = false, // 非反向布局
    ) { page1 -> // page1 是当前页面索引 (0, 1, 2)
        // 创建第二个 PagerState 来管理垂直方向的页面状态
        // initialPage = 1 表示初始页面为索引 1 (中间页面)
        val pagerState2 = rememberPagerState(initialPage = 1) {
            3 // 垂直方向页面数量
        }

        VerticalPager(
            state = pagerState2,
        ) { page2 ->
            FlipCard(progress = pagerState2.currentPageOffsetFraction) { rotated, cardModifier ->
                Text(
                    text = "$page1-$page2-$rotated",
                    modifier = cardModifier.clickable {
                        coroutineScope.launch {
                            // Wraps around with modulo: from page 2 of 3, (2 + 1) % 3 = 0 returns
                            // to the first page.
                            pagerState.animateScrollToPage((page1 + 1) % pagerState.pageCount)
                        }
                    }
                )
            }

        }

    }
}


/**
 * Inputs: a background image, a tint string and info rows. Rows with inputType "6" are not drawn
 * as text; when one exists, a smaller copy of the image is shown at the right.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@SuppressLint("SuspiciousIndentation")
@Composable
fun IdentityCard(
    modifier: Modifier = Modifier,
    cardImage: Any?,
    colorString: String?,
    userInfos: List<InformationItem>,
    ) {
    val density  = LocalDensity.current
        // CardHeight starts at 138 dp until the image has a measured width.
        var CardHeight by remember {
            mutableStateOf(138.dp)
        }
    var CardWidth by remember {
        mutableStateOf(261.5f)
    }
    var cardInfo by remember {
        mutableStateOf("")
    }
    // The parsed color at 30% alpha shows behind the image and wherever the image does not cover.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(CardHeight)
            .clip(RoundedCornerShape(8.5.dp))
            .background(colorStringToInt(colorString).let {
                Color(it).copy(alpha = 0.3f)
            })
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        GlideImage(
            model = cardImage,
            contentDescription = "",
            modifier = Modifier.graphicsLayer {
                // 按背景图实际宽度等比换算卡片高度与宽度
                if (size.width >0) {
                    // This writes composition state from the drawing phase, so the first frame
                    // uses the default size and a later pass uses the derived one. Example: 1046
                    // px wide × 0.5277247 ≈ 552 px, which is 276 dp at density 2.
                    CardHeight = with(density) {
                        (size.width * 0.5277247f).toDp()
                    }
                    // Stored as a plain dp value, not px, because the thumbnail width below
                    // multiplies it before wrapping it in .dp.
                    CardWidth = size.width.toDp().value
                }
                },
            contentScale = ContentScale.FillWidth
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, top = 17.dp, end = 10.dp , bottom = 17.dp ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom // 对齐方式
        ){
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .weight(if (!TextUtils.isEmpty(cardInfo)) 0.7f else 1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                userInfos.forEach { it ->
                    if (it.inputType != "6") {
                        IdentityCardItem(
                            it,
                            colorString
                        )
                    } else {
                        // Set during composition. When several "6" items exist, the last one wins.
                        cardInfo = it.userInfo.toString()
                    }

                }
            }
            Spacer(modifier = Modifier.width(15.dp))
                // No enter or exit transitions, so the thumbnail just appears or disappears.
                // cardInfo's text is never shown; it only controls visibility.
                AnimatedVisibility(modifier = Modifier, visible = !TextUtils.isEmpty(cardInfo), enter = EnterTransition.None, exit = ExitTransition.None) {
                    // Sizes follow the card: 261.5 × 0.2294455 ≈ 60 dp wide and 138 dp × 0.615942
                    // ≈ 85 dp tall with the defaults.
                    GlideImage(
                        model = cardImage,
                        contentDescription = "",
                        modifier = Modifier
                            .width((CardWidth * 0.2294455f).dp)
                            .height(CardHeight * 0.615942f),
                        contentScale = ContentScale.FillWidth
                    )
                }

        }
    }
}


/**
 * Draws one label/value line. Each character of the name is a separate Text spread with
 * SpaceBetween across the shared textWidth, so names of different lengths fill the same width.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun IdentityCardItem(informationItem: InformationItem, colorString: String?) {
    val textStyle  = TextStyle(color = Color(colorStringToInt(colorString)), fontSize = 14.sp, fontWeight = FontWeight.Black)

    // A null name gives no characters, but the label row still takes textWidth.
    val name = informationItem.name?.toList()
    val density   = LocalDensity.current
    Row(modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top){
        Row(modifier =Modifier.width(with(density) { textWidth.intValue.toDp() }) ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top){
            name?.forEach {
               // The name's width is estimated as one character's width times the character count.
               // Example: 42 px × 3 = 126 > 104, so textWidth becomes 126 and every item's label
               // row widens.
               Text(text = "$it" ,style = textStyle, onTextLayout = { textLayoutResult ->
                  val textWidthNum = textLayoutResult.size.width
                   if (textWidthNum * name.size > textWidth.intValue) {
                        textWidth.intValue = textWidthNum * name.size
                   }
                       })
            }
        }
        Spacer(modifier = Modifier.width(10.dp)) // 分隔符
            // A null or empty userInfo is shown as an empty string.
            val userInfo = if (TextUtils.isEmpty(informationItem.userInfo)) "" else informationItem.userInfo!!
           Text(text = userInfo, modifier = Modifier, style = textStyle )

    }

}


/**
 * A null or empty string returns -1, which as an ARGB int is opaque white. A missing '#' is added,
 * so "FF0000" parses as opaque red. Text that parseColor rejects, such as "xyz", falls back to the
 * parsed default.
 */
@Composable
fun colorStringToInt(colorString: String?, default: String? = "#FFFFFFFF") : Int  {
    return if ( !colorString.isNullOrEmpty() ) {
        // 补全可能缺少的#前缀
        val colorWithHash = if (colorString.startsWith("#")) {
            colorString
        } else {
            "#$colorString"
        }
        var colorInt = android.graphics.Color.parseColor(default)
        try {
            colorInt = android.graphics.Color.parseColor(colorWithHash)
        } catch (e: Exception) {
        }
        colorInt
    }  else {
        // 颜色字符串为空时，返回白色
        -1
    }
}
