/*
 * Renders one page of a vertical pager, choosing the content by vertical index: 0 draws the top
 * screen, 1 the flip card and 2 the bottom screen. All state and callbacks are captured once in
 * the constructor, and invoke is then called for each vertical page with that page's index and the
 * pager state. Each call first copies the pager's scroll flags into the caller's holders and
 * forwards the state to changeVerticalPage. It then wires the content callbacks to scroll
 * animations launched in the given coroutineScope, and adds the identity dialog over page 1.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.ui.components.SwipeLazyColumnState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 主页面每个pager item的显示内容
 *
 * @param changeVerticalPage Function1<PagerState, Unit>
 * @param refreshDetail Boolean
 * @param verticalPagerOffset Float  垂直pager的偏移数值
 * @param horizontalPage Int   水平pager的当前pager
 * @param horizontalPagerSettledPage Int  水平pager的当前页面
 * @param startTranslationVerticalOffset Float
 * @param changeVerticalCanScroll Function1<Boolean, Unit>
 * @param channelBean ChannelBean
 * @param swipeLazyColumnState SwipeLazyColumnState
 * @param currentIdentityId String
 * @param coroutineScope CoroutineScope
 * @param userScrollEnable Boolean
 * @param editIdentityClick Function2<String, Int, Unit>
 * @param showIdentityDialog Boolean
 * @param identityDialogInfo InformationItem
 * @param hideIdentityDialog Function1<Boolean, Unit>
 */
class MainPagerItemContent(
    private val changeVerticalPage: @Composable (PagerState) -> Unit,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val refreshDetail: Boolean,
    private val verticalPagerOffset: Float,
    private val horizontalPage: Int,
    private val horizontalPagerSettledPage: Int,
    private val startTranslationVerticalOffset: Float,
    private val changeVerticalCanScroll: (Boolean) -> Unit,
    private val channelBean: ChannelBean,
    private val currentIdentityId: String,
    private val coroutineScope: CoroutineScope,
    private val horizontalPageOffset: Float,
    private val userScrollEnable: Boolean,
    private val initialHorizontalContentPaddingFraction: Float,
    private val editIdentityClick: (String, Int) -> Unit,
    private val showIdentityDialog: Boolean,
    private val identityDialogInfo: InformationItem,
    private val hideIdentityDialog: (Boolean) -> Unit,
    private val verticalCanScrollBackward: MutableState<Boolean>,
    private val verticalCanScrollForward: MutableState<Boolean>,
) {

    /**
     * Every recomposition repeats the same steps: write the scroll flags, call changeVerticalPage,
     * draw the content for the index, then check the dialog condition.
     */
    @Composable
    operator fun invoke(verticalPagerIndex: Int, verticalPagerState: PagerState) {
        // 保存垂直Pager的canScrollBackward和canScrollForward属性
        verticalCanScrollBackward.value = verticalPagerState.canScrollBackward
        // These writes run during composition of every page that shares this pager state, so the
        // holders always hold the flags of the most recently composed page.
        verticalCanScrollForward.value = verticalPagerState.canScrollForward
        // 调用垂直pager变化的情况
        changeVerticalPage(verticalPagerState)

        // An index outside 0..2 draws no content, and the dialog check below also needs index 1,
        // so such a page stays empty.
        when (verticalPagerIndex) {
            0 -> {
                // Reading currentPage here makes this page recompose whenever the settled vertical
                // page changes.
                val currentVerticalPage = verticalPagerState.currentPage
                // remember ties this instance to branch 0, so it survives recompositions while the
                // index stays 0, and branch 2 gets its own separate instance.
                val topAndBottomPageState: TopAndBottomPageState =
                    rememberTopAndBottomPageState()

                // The suspend scroll cannot run in composition, so it is launched in
                // coroutineScope; each tap starts a new coroutine.
                val topScreenScrollFunction: () -> Unit = {
                    coroutineScope.launch {
                        // 顶部screen闪动显示
                        topPageScroll(verticalPagerState)
                    }
                }
                TopScreen(
                    swipeLazyColumnState = swipeLazyColumnState,
                    refreshDetail = refreshDetail,
                    currentVerticalPage = currentVerticalPage,
                    verticalPagerOffset = verticalPagerOffset,
                    horizontalPageCurrent = horizontalPage,
                    horizontalSettledPage = horizontalPagerSettledPage,
                    startTranslationVerticalOffset = startTranslationVerticalOffset,
                    changeVerticalCanScroll = changeVerticalCanScroll,
                    channelBean = channelBean,
                    topAndBottomPageState = topAndBottomPageState,
                    currentIdentityId = currentIdentityId,
                    topAndBottomAnimateFunction = topScreenScrollFunction,
                )
            }

            // The middle page has no remembered page state and does not read currentPage.
            1 -> {
                // userScrollEnable was captured at construction, so when it is false a tap does
                // nothing until a new instance is built.
                val showIdentifyDialogFunction: () -> Unit = {
                    if (userScrollEnable) {
                        coroutineScope.launch {
                            // 展示身份切换页面
                            flipPageScroll(verticalPagerState)
                        }
                    }
                }
                // The dialog flag given to the card is the constant false; the dialog itself is
                // drawn below this when block.
                Flipcard(
                    pageOffset = horizontalPageOffset,
                    showIdentifyDialog = false,
                    channelBean = channelBean,
                    showIdentifyDialogFunction = showIdentifyDialogFunction,
                    initialHorizontalContentPaddingFraction = initialHorizontalContentPaddingFraction,
                    editIdentityClick = editIdentityClick,
                )
            }

            // Mirrors branch 0, with its own remembered state for the bottom page.
            2 -> {
                val currentVerticalPage = verticalPagerState.currentPage
                val topAndBottomPageState: TopAndBottomPageState =
                    rememberTopAndBottomPageState()

                val bottomScreenScrollFunction: () -> Unit = {
                    coroutineScope.launch {
                        // The animation runs outside composition on the captured scope, so it
                        // continues after this recomposition ends.
                        bottomPageScroll(verticalPagerState)
                    }
                }
                BottomScreen(
                    swipeLazyColumnState = swipeLazyColumnState,
                    refreshDetail = refreshDetail,
                    currentIdentityId = currentIdentityId,
                    horizontalPageCurrent = horizontalPage,
                    horizontalSettledPage = horizontalPagerSettledPage,
                    currentVerticalPage = currentVerticalPage,
                    verticalPagerOffset = verticalPagerOffset,
                    startTranslationVerticalOffset = startTranslationVerticalOffset,
                    topAndBottomPageState = topAndBottomPageState,
                    changeVerticalCanScroll = changeVerticalCanScroll,
                    channelBean = channelBean,
                    topAndBottomAnimateFunction = bottomScreenScrollFunction,
                )
            }
        }
        //身份信息dialog
        if (showIdentityDialog && horizontalPage == horizontalPagerSettledPage && verticalPagerIndex == 1) {
            // The dialog needs three things: the flag, an idle horizontal pager and the middle
            // page; for example, horizontalPage 2 with a settled page of 1 during a swipe hides
            // it. A null channel id becomes "".
            IdentityDialog(selectIdentityId = channelBean.id ?: "",
                identityInfo = identityDialogInfo,
                selectIdentity = {
                    coroutineScope.launch {
                        // Selecting runs identityDialogScroll, while changing identity animates to
                        // vertical page 2, the bottom screen branch; tapping outside always passes
                        // false to hideIdentityDialog.
                        identityDialogScroll(verticalPagerState)
                    }
                },
                changeIdentity = {
                    coroutineScope.launch {
                        //点击切换身份
                        verticalPagerState.animateScrollToPage(2)
                    }
                }, hideIdentityDialog = {
                    //点击空白区域隐藏身份切换的dialog
                    hideIdentityDialog(false)
                })
        }
    }
}
