/*
 * Packs the top-screen arguments into an object whose invoke forwards them to UpAndDownContent, so
 * a caller can build the content once and draw it later like a composable.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable

import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.providence.viewmodel.TopScreenViewModel

/**
 * Every value is fixed at construction, so reflecting new pager positions requires creating a new
 * instance during recomposition.
 */
class TopScreenContent(
    private val refreshDetail: Boolean,
    private val channelBean: ChannelBean,                    //频道的信息数据
    private val verticalPagerCurrentPage: Int,               //垂直滑动的上下
    private val verticalPagerOffset: Float,                  //垂直滑动bar的百分比
    private val horizontalSettledPage: Int,                  //水平滑动的左右， 卡片页面，答题页面，设置页面，设置页面
    private val horizontalPage: Int,                  //水平滑动的左右， 卡片页面，答题页面，设置页面，设置页面
    private val currentIdentityId: String,
    private val topPageState: TopAndBottomPageState,
    private val topScreenViewModel: TopScreenViewModel,
    private val changeVerticalCanScroll: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // horizontalPageCurrent is passed as the constant 0, while the stored horizontalPage and
        // horizontalSettledPage are forwarded as given.
        UpAndDownContent(
            refreshDetail = refreshDetail,
            channelBean = channelBean,                    //频道的信息数据
            currentVerticalPage = verticalPagerCurrentPage,               //垂直滑动的上下
            verticalPagerOffset = verticalPagerOffset,                  //垂直滑动bar的百分比
            horizontalSettledPage = horizontalSettledPage,                  //水平滑动的左右， 卡片页面，答题页面，设置页面，设置页面
            horizontalPageCurrent = 0,
            horizontalPage = horizontalPage,
            currentIdentityId = currentIdentityId,
            topAndBottomPageState = topPageState,
            topScreenViewModel = topScreenViewModel,
            changeVerticalCanScroll = changeVerticalCanScroll
        )

    }
}
