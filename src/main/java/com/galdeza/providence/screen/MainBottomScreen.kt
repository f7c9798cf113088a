/*
 * Lays out the lower page of a vertical pager as a header strip above a white content panel, with
 * a detail list for the selected block laid over both. The public BottomScreen copies the view
 * model's block list and the measured full size into the shared TopAndBottomPageState. It wraps
 * UpAndDownContent in the private BottomScreen frame and stacks NormalMoreListScreen on top. The
 * detail list's callbacks turn vertical paging off and on through changeVerticalCanScroll and call
 * refresh or loadMore for the block at currentIndex. Styling branches on channelBean.downType ==
 * "3" versus every other value.
 */
package com.galdeza.providence.screen

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.viewmodel.TopScreenViewModel
import com.galdeza.ui.components.BottomSlideUp
import com.galdeza.ui.components.BottomTitleContent
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * Share of the column given to the content panel while the pager offset is positive; the header
 * gets 1 - 0.85, that is 15%.
 */
private const val bottomRowHeightFraction = 0.85f

/**
 * Panel share once the offset is at or below zero and downType is not "3", so the header shrinks
 * to 12%.
 */
private const val bottomBackHeightFraction = 0.88f
/**
 * Panel share at offset <= 0 when downType is "3", leaving the header 8%.
 */
private const val bottomShopBackHeightFraction = 0.92f

@SuppressLint("UnrememberedMutableState")
@Composable
fun BottomScreen(
    topScreenViewModel: TopScreenViewModel = viewModel(),
    swipeLazyColumnState: SwipeLazyColumnState,
    refreshDetail: Boolean,
    currentIdentityId: String,
    horizontalPage: Int,
    verticalPagerCurrentPage: Int,
    verticalPagerOffset: Float,
    horizontalSettledPage: Int,
    slideThreshold: Float,
    topAndBottomPageState: TopAndBottomPageState,
    changeVerticalCanScroll: (Boolean) -> Unit,
    channelBean: ChannelBean,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val blockList = topScreenViewModel.blockList
    // Builds a fresh state list from blockList on every recomposition; a null blockList stays
    // null.
    topAndBottomPageState.blockList = blockList?.toMutableStateList()


    Column(modifier = Modifier
        .onSizeChanged {
            // Records the column's measured size so NormalMoreListScreen can size and place the
            // detail panel against the full height.
            topAndBottomPageState.fullSize.value = it
        }
        .fillMaxSize()){
        Box {
            // The frame decides how tall the header is from the pager offset; the content then
            // fills the remaining panel.
            BottomScreen(verticalPagerCurrentPage, verticalPagerOffset, slideThreshold,channelBean, onClose){
                UpAndDownContent(refreshDetail,channelBean, verticalPagerCurrentPage, verticalPagerOffset, horizontalSettledPage, 2, horizontalPage, currentIdentityId, topAndBottomPageState, topScreenViewModel, changeVerticalCanScroll)
            }
            // Drawn after the frame in the same Box, so the detail list sits on top of it.
            NormalMoreListScreen(
                topAndBottomPageState.detailPageState.value,
                topAndBottomPageState.detailPageSize.value,
                topAndBottomPageState.fullSize.value,
                topAndBottomPageState.detailPageOffset.value,
                onCloseDetailState = {
                    topAndBottomPageState.detailPageState.value = DetailState.Closing
                },{
                    // Closed is reached only through this callback, after which vertical paging is
                    // allowed again.
                    topAndBottomPageState.detailPageState.value = DetailState.Closed
                    changeVerticalCanScroll(true)
                },{
                    changeVerticalCanScroll(false)
                    // currentIndex is a float state truncated by toInt, so 2.7 selects block 2; a
                    // null blockList sends "" as both blockId and blockName.
                    topScreenViewModel.refresh(blockId = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockId ?: "", blockName = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockName ?: "")
                }){
                AllContentsContent(
                    topAndBottomPageState.detailPageState.value,
                    blockList?.get(topAndBottomPageState.currentIndex.value.toInt()),
                    contentItemClick = { contentData ->
                        contentItemClick(context, contentData)
                    },swipeLazyColumnState,{
                        // The list's own close action only moves the state to Closing; the change
                        // to Closed arrives through NormalMoreListScreen's second callback.
                        topAndBottomPageState.detailPageState.value = DetailState.Closing
                    }, topScreenViewModel.moreContentsSingleStateFlow, topScreenViewModel.moreContentsHasNextPage, isTop = true, isBottom = true,
                    onPullRefresh = {
                        topScreenViewModel.refresh(blockId = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockId ?: "", blockName = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockName ?: "")
                    }, onPullUpLoad = {
                        topScreenViewModel.loadMore(blockId = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockId ?: "", blockName = blockList?.get(topAndBottomPageState.currentIndex.value.toInt())?.blockName ?: "")
                    })
            }
        }
    }

}



@Composable
private fun BottomScreen(
    verticalPagerPage: Int,
    verticalPagerOffset: Float,
    slideThreshold: Float,
    channelBean: ChannelBean,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // Sixty percent of the screen width in dp, held as a Double; a 360dp screen gives 216.0.
    val bottomWidth = 0.6 * LocalConfiguration.current.screenWidthDp
    val context = LocalContext.current
    // The cast throws ClassCastException unless the hosting context is a MainAct.
    val act = context as MainAct
    val visible = remember {
        mutableStateOf(true)
    }
    val isExpanded = remember {
        mutableStateOf(false)
    }
    val slideVisible = remember {
        mutableStateOf(false)
    }
    val rowHeightFraction = remember {
        mutableFloatStateOf(bottomRowHeightFraction)
    }

    // BottomSlideUp gets an offset that animates between 0.05 and 0 and an alpha that animates
    // between 1 and 0 as visible flips.
    val offset by animateFloatAsState(
        targetValue = if (visible.value) 0.05f else 0.0f, label = ""
    )
    val alpha by animateFloatAsState(
        targetValue = if (visible.value) 1.0f else 0.0f, label = ""
    )
    val rotationZ by animateFloatAsState(if (isExpanded.value) 1.0f else 0.0f, label = "")


    // Set again from the pager offset on every recomposition, so the remembered value never holds
    // its own history. With slideThreshold 0.3, an offset of 0.1 shows the slide hint, while 0 or
    // 0.3 hides it.
    visible.value = verticalPagerOffset < slideThreshold && verticalPagerOffset > 0.0f
    // The title shows only when the offset lies in (-0.01, 0] and the pager is on page 2.
    slideVisible.value = verticalPagerOffset > -0.01 && verticalPagerOffset <= 0.0f && verticalPagerPage == 2

    //Resize
    rowHeightFraction.floatValue = if (verticalPagerOffset <= 0.0f) {
        // At offset <= 0 the panel grows, to 0.92 for downType "3" and 0.88 otherwise. Any
        // positive offset falls back to 0.85.
        if(channelBean.downType=="3"){
            bottomShopBackHeightFraction
        }else{
            bottomBackHeightFraction
        }
    }else {
        bottomRowHeightFraction
    }

    var statusBarHeightPx by remember { mutableStateOf(0) }
    var statusBarHeight by remember { mutableStateOf(0.dp) }
    // getIdentifier returns 0 when the platform has no status_bar_height dimen, and
    // getDimensionPixelSize then throws Resources.NotFoundException.
    statusBarHeightPx = context.resources.getDimensionPixelSize(
        context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
    )
    statusBarHeight = with(LocalDensity.current) {
        statusBarHeightPx.toDp()
    }



    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(
                if(channelBean.downType=="3"){
                    Color.White
                }else{
                    Color.Transparent
                }
            )) {
        Box(
            modifier = Modifier
                .fillMaxHeight(1 - rowHeightFraction.floatValue)
                .fillMaxWidth()
        ) {
            BottomSlideUp(
                visible.value,
                bottomWidth,
                offset,
                alpha
            )
            // downType "3" uses a dark 18sp title with even 15dp side padding. Other types use a
            // white 24sp title with extra start padding.
            BottomTitleContent(channelBean.name, isVisible = slideVisible.value, paddingValues = if(channelBean.downType=="3"){
                PaddingValues(horizontal = 15.dp)
            }else{
                PaddingValues(start = 30.dp, end = 15.dp)
            }, color = if(channelBean.downType=="3"){
                Color(0xFF333333)
            }else{
                Color.White
            }, textSize = if(channelBean.downType=="3"){
                18.sp
            }else{
                24.sp
            }) {
                // Tapping the title area's close control forwards straight to the caller's
                // onClose.
                onClose.invoke()
            }
        }
        // Because the header Box is measured first inside the Column, fillMaxHeight here takes
        // only the height it leaves over.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    Color.White,
                    shape = if(channelBean.downType=="3"){
                        RoundedCornerShape(0.dp)
                    }else{
                        // The white background rounds only the two top corners, while the clip
                        // below rounds all four at 30dp.
                        RoundedCornerShape(30.dp, 30.dp)
                    }
                )
                .clip(
                    RoundedCornerShape(
                        if(channelBean.downType=="3"){
                            0.dp
                        }else{
                            30.dp
                        }
                    )
                )
                .padding(
                    top = if(channelBean.downType=="3"){
                        // Top padding sets the gap between the panel edge and the content, 10dp
                        // for downType "3" and 30dp otherwise.
                        10.dp
                    }else{
                        30.dp
                    }
                )
        ) {
            content()
        }
    }
}
