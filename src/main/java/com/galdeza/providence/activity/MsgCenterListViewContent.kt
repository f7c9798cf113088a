/*
 * Shows the message center as a swipeable list on a light grey surface. Pulling to refresh calls
 * refreshMsgCenter, and reaching the end asks the view model for the next page. Each entry of the
 * caller's SnapshotStateList becomes a UserInfoItemView, so changes to that list recompose the
 * rows. Tapping a row requests its detail, and detailState controls whether row tags are shown.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.screen.UserInfoItemView
import com.galdeza.providence.viewmodel.MessageCenterNewsItem
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * The caller owns the list and the swipe state; this function only reads them and forwards
 * refresh, paging and clicks to act's view model.
 */
@Composable
fun MsgCenterListViewContent(
    swipeLazyColumnState: SwipeLazyColumnState,
    act: MsgCenterAct,
    list: SnapshotStateList<MessageCenterNewsItem>,
    detailState: MviState<UiState>
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFFF7F8FA)) {
        SwipeLazyColumn(
            swipeLazyColumnState,
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, bottom = 30.dp)
                .fillMaxHeight(),
            onRefresh = { refreshMsgCenter(act) },
            onLoadMore = {
                // Load the next page only while the server reports more
                if (act.mViewModel.listData.value.hasNextPage == true) {
                    // When the server gives no next page number, 0 is requested instead.
                    act.mViewModel.moreData(act.mViewModel.listData.value.nextPage ?: 0)

                }
            }) {
            // Rows are keyed by id, using an empty string when id is null. The unread marker shows
            // only when readState is exactly false, so a null readState shows none. Tags appear
            // only while detailState is IDLE.
            items(
                items = list,
                key = { it.id ?: "" }
            ) { item: MessageCenterNewsItem ->

                UserInfoItemView(
                    0f,
                    item.poster ?: "",
                    title = item.title ?: "",
                    titleFontSize = 16.sp,
                    desc = item.createTime?.let {
                        // A present createTime is formatted with all five flags false; a null
                        // createTime leaves desc null.
                        DateTimeUtils.longToString(
                            it,
                            false,
                            false,
                            false,
                            false,
                            false
                        )
                    },
                    descFontSize = 12.sp,
                    rightTitle = item.subTitle,
                    showRead = item?.readState == false,
                    isShowTag = detailState.state == UiState.IDLE,
                    onClickCollectListener = {
                        item?.id?.also {
                            // A tap on an item without an id does nothing, since detail is
                            // requested only for non-null ids.
                            act.mViewModel.getDetail(it)
                        }
                    }
                )

            }
        }
    }
}
