/*
 * Supplies the content for one page of a horizontal pager of identities. On each composition it
 * copies the current page's background image, background colour and id into MutableStates owned by
 * the caller. It restarts a pager effect whenever the audit-click value changes. It then passes
 * that page's own identity, along with the caller's layout values and callbacks, to MainPagerItem.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.activity.auditCompletedClickId
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * Holds a fixed snapshot of pager and dialog values plus callbacks. The three MutableState fields
 * are shared with the caller, which reads what invoke writes into them.
 */
private class MainPagerItemContent(
    private val identityList: List<ChannelBean>,
    private val horizontalPagerCurrentPage: Int,
    private val refreshDetail: Boolean,
    private val verticalInitialPage: Int,
    private val verticalPagerOffset: Float,
    private val horizontalPagerSettledPage: Int,
    private val verticalPagerCurrentPage: Int,
    private val startTranslationVerticalOffset: Float,
    private val showIdentityDialog: Boolean,
    private val identityDialogInfo: InformationItem,
    private val initialHorizontalContentPaddingFraction: Float,
    private val verticalPagerCanScrollable: Boolean,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val changeHorizontalPage: @Composable (PagerState) -> Unit,
    private val changeVerticalPage: @Composable (PagerState) -> Unit,
    private val changeVerticalCanScroll: (Boolean) -> Unit,
    private val editIdentityClick: (String, Int) -> Unit,
    private val hideIdentityDialog: (Boolean) -> Unit,
    private var backgroundImageState: MutableState<String>,
    private var backgroundColorState: MutableState<String>,
    private var currentIdentityIdState: MutableState<String>,
) : @Composable (Int, PagerState) -> Unit {
    @Composable
    override fun invoke(index: Int, pagerState: PagerState) {
        // These writes use horizontalPagerCurrentPage, not index. If pages 0 to 2 are composed
        // while page 1 is current, each of them writes page 1's values. An empty list, or a page
        // past the end, throws an index error here.
        backgroundImageState.value = identityList[horizontalPagerCurrentPage].backgroundImg
        backgroundColorState.value = identityList[horizontalPagerCurrentPage].backgroundColour
        // The !! throws a NullPointerException when the current identity has no id.
        currentIdentityIdState.value = identityList[horizontalPagerCurrentPage].id!!
        // Runs once when the page enters composition, then cancels and restarts each time
        // auditCompletedClickId.value changes.
        LaunchedEffect(key1 = auditCompletedClickId.value) {
            pagerState.identityPageEffect(identityList)
        }
        // The identity shown is picked by index, the page being composed, unlike the states set
        // above.
        MainPagerItem(
            refreshDetail = refreshDetail,
            verticalInitialPage = verticalInitialPage,
            horizontalPagerCurrentPage = index,
            horizontalPagerState = pagerState,
            verticalPagerOffset = verticalPagerOffset,
            horizontalPagerSettledPage = horizontalPagerSettledPage,
            verticalPagerCurrentPage = verticalPagerCurrentPage,
            startTranslationVerticalOffset = startTranslationVerticalOffset,
            identity = identityList[index],
            showIdentityDialog = showIdentityDialog,
            identityDialogInfo = identityDialogInfo,
            initialHorizontalContentPaddingFraction = initialHorizontalContentPaddingFraction,
            verticalPagerCanScrollable = verticalPagerCanScrollable,
            swipeLazyColumnState = swipeLazyColumnState,
            changeHorizontalPage = changeHorizontalPage,
            changeVerticalPage = changeVerticalPage,
            changeVerticalCanScroll = changeVerticalCanScroll,
            editIdentityClick = { identityId, position ->
                editIdentityClick(identityId, position)
            },
            currentIdentityId = currentIdentityIdState.value,
            hideIdentityDialog = { hideIdentityDialog(it) },
        )
    }
}
