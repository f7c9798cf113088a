/*
 * Draws the album panel shown beside short-video playback, and a row layout for one video in an
 * album list. The panel stacks a header with back, title and collect actions, an optional
 * description, a buy link, and a paged list of the album's videos; every action is passed up as a
 * callback and no state is held here. Rows come from AlbumMsgItemContent, and paging comes from
 * SwipeLazyColumn with pull-to-refresh turned off.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import coil.compose.AsyncImage
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.viewmodel.isAlbumCheck
import com.galdeza.providence.viewmodel.isAlbumFree
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * The album page beside the short video: the album's name and description, collect (and buy when
 * it is paid and not bought), and its videos; a tap plays that video, [onBack] returns to it.
 */
@Composable
fun AlbumMsgContent(
    ugcVideoList: List<ContentData>,
    albumMsg: AlbumMsg,
    onCollectClick: () -> Unit,
    swipeLazyColumnState: SwipeLazyColumnState,
    onPayClick: (PaymentType) -> Unit,
    onBack: () -> Unit,
    loadMore: () -> Unit,
    onItemClick: (Int) -> Unit,
) {
    // Status bar padding keeps the header clear of the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF161616))
            .statusBarsPadding()
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "返回",
                modifier = Modifier
                    .clickable { onBack() }
                    .padding(16.dp),
                color = Color.White,
                fontSize = 15.sp
            )
            // Weight 1 lets the title take the space between the two actions and ellipsize on one
            // line.
            Text(
                albumMsg.albumName ?: "",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Only collection == true counts as collected; null shows the collect label.
            Text(
                if (albumMsg.collection == true) "已收藏合集" else "收藏合集",
                modifier = Modifier
                    .clickable { onCollectClick() }
                    .padding(16.dp),
                color = Color.White,
                fontSize = 13.sp
            )
        }
        // A null or empty description takes no space.
        if (!albumMsg.desc.isNullOrEmpty()) {
            Text(
                albumMsg.desc ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF999999),
                fontSize = 13.sp
            )
        }
        // The buy link shows only when isAlbumFree and isAlbumCheck are both false; its text is
        // the product's ordering guide or a default label, and a tap always asks for
        // PaymentType.POINT.
        if (!isAlbumFree(albumMsg) && !isAlbumCheck(albumMsg)) {
            Text(
                albumMsg.product?.orderingGuide ?: "购买合集",
                modifier = Modifier
                    .clickable { onPayClick(PaymentType.POINT) }
                    .padding(16.dp),
                color = Color(0xFFFF6633),
                fontSize = 14.sp
            )
        }
        // With refresh off, only reaching the end triggers loadMore; the paging state lives in the
        // caller's swipeLazyColumnState.
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            onLoadMore = { loadMore() },
            enableRefresh = false,
            modifier = Modifier.fillMaxSize()
        ) {
            // Row content comes from AlbumMsgItemContent with this list and click handler; each
            // item receives only its index.
            val itemContent = AlbumMsgItemContent(ugcVideoList, onItemClick)
            items(ugcVideoList.size) { index -> itemContent(this, index) }
        }
    }
}

/** One video of an album list: its poster and title; the video playing now is marked. */
@Composable
fun AlbumListItem(
    item: ContentData,
    onClick: () -> Unit,
    isVideoItem: Boolean = false,
    isCurrentItem: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The poster is preferred and the vertical image is used when it is null; video-item rows
        // use the smaller 48dp thumbnail.
        AsyncImage(
            model = item.poster ?: item.verticalImg,
            contentDescription = null,
            modifier = Modifier.size(if (isVideoItem) 48.dp else 64.dp),
            contentScale = ContentScale.Crop
        )
        // The current item's title switches to the accent colour and gets a playing label beside
        // it.
        Text(
            item.title ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            color = if (isCurrentItem) Color(0xFFFF6633) else Color.White,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        if (isCurrentItem) Text("播放中", color = Color(0xFFFF6633), fontSize = 12.sp)
    }
}
