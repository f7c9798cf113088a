/*
 * Builds two pieces of the shop home. One is the header: the shop's logo and name, and a tab row
 * tied to a pager. The other is the row for one post in the shop's own post list. The header's
 * tabs read the pager's current page, and clicks go through TabClickAction. A post row opens the
 * post through an activity result launcher, switches its visibility on a coroutine, and reports to
 * onDetail anything that needs a reload.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.data.net.bean.ShopUserDynamicTopBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.SocialDetailAct.Companion.launchSocialDetail
import com.galdeza.providence.viewmodel.ShopHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The pages of the shop home, in pager order. */
private val shopHomeTabs = listOf("商品", "动态", "粉丝")

/**
 * Top of the shop home: the shop's logo and name, then the tabs of the pager. A tab click goes
 * through TabClickAction (pager and view model in step); the row marks the pager's current page,
 * which starts at [selectedTabIndex].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun shopHomeScreenContent(
    shopInfoData: ShopUserDynamicTopBean?,
    selectedTabIndex: Int,
    shopHomePagerState: PagerState,
    coroutineScope: CoroutineScope,
    viewModel: ShopHomeViewModel,
) {
    // "shopHomeHeader" is the id the MotionLayout scene (raw/store_home_scene) lays out
    Column(modifier = Modifier.layoutId("shopHomeHeader").fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo falls back to default_face while loading or on failure.
            // RoundedCornerShape(50) is 50 percent, so the 50dp image is a circle.
            GlideImage(
                model = shopInfoData?.logo,
                contentDescription = "",
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(50)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_face),
                failure = placeholder(R.mipmap.default_face),
            )
            // A null shop info shows an empty name.
            Text(text = shopInfoData?.title ?: "", color = Color(0xFF333333), fontSize = 16.sp)
        }
        // The pager's page is used when it is a valid tab index, 0 to 2; otherwise the
        // selectedTabIndex argument is shown. For example, page 3 would mark selectedTabIndex.
        TabRow(
            selectedTabIndex = if (shopHomePagerState.currentPage in shopHomeTabs.indices) shopHomePagerState.currentPage else selectedTabIndex,
            containerColor = Color.White,
        ) {
            // Each tab gets its own TabClickAction with its index. Selection is read from the
            // pager, not from selectedTabIndex, so it follows swipes as well as clicks.
            shopHomeTabs.forEachIndexed { index, title ->
                Tab(
                    selected = shopHomePagerState.currentPage == index,
                    onClick = TabClickAction(coroutineScope, viewModel, index, shopHomePagerState),
                ) {
                    Text(text = title, modifier = Modifier.padding(vertical = 8.dp))
                }
            }
        }
    }
}

/**
 * One post of the shop's own list: its text, goods and time, a switch that hides or shows it
 * (DynamicExtraInfoHideAction / ShowAction) and a like. A click opens the post (SocialDetailAct);
 * its "needRefresh" result goes to [onDetail], as does a change of visibility.
 */
@Composable
fun dynamicListItem(
    dynamicBean: DarenDynamicBean,
    index: Int,
    snackbarHostState: SnackbarHostState,
    onDetail: (Boolean) -> Unit,
    onLike: (String) -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // State "1" means visible; any other value, null included, starts hidden. Keyed on id and
    // state, so a reloaded row with a new state resets the local flag, while a local toggle
    // survives recomposition.
    val isHide = remember(dynamicBean.id, dynamicBean.state) { mutableStateOf(dynamicBean.state != "1") }
    // A missing result Intent or needRefresh extra reports false; only an explicit true asks
    // onDetail for a reload.
    val detailLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onDetail(result.data?.getBooleanExtra("needRefresh", false) == true)
    }
    // The row's clickable opens the post. The toggle and like texts have their own clickables, so
    // tapping them does not open it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { detailLauncher.launchSocialDetail(context, dynamicBean) }
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(
            text = dynamicBean.title ?: "",
            color = Color(0xFF333333),
            fontSize = 14.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
        // The goods line appears only when the post has goods with a non-empty title.
        dynamicBean.goods?.title?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it, color = Color(0xFF666666), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The time takes the spare width through weight(1f), pushing the toggle and the like
            // to the end.
            Text(text = dynamicBean.time ?: "", color = Color(0xFF999999), fontSize = 12.sp, modifier = Modifier.weight(1f))
            Text(
                text = if (isHide.value) "显示" else "隐藏",
                color = Color(0xFF25458D),
                fontSize = 13.sp,
                modifier = Modifier.clickable {
                    // The chosen action runs in a coroutine on this row's scope, which is
                    // cancelled when the row leaves composition. Each action receives the post,
                    // onDetail, the snackbar host and isHide.
                    coroutineScope.launch {
                        // A hidden post offers 显示 and runs the show action; a visible post offers
                        // 隐藏 and runs the hide action.
                        if (isHide.value) {
                            DynamicExtraInfoShowAction(dynamicBean, onDetail, snackbarHostState, isHide).run()
                        } else {
                            DynamicExtraInfoHideAction(dynamicBean, onDetail, snackbarHostState, isHide).run()
                        }
                    }
                }
            )
            // A null like count shows 0, and is_upper "1" colours the count as liked. A tap passes
            // the post id to onLike, or "" when the id is null.
            Text(
                text = "赞 " + (dynamicBean.upper ?: "0"),
                color = Color(if (dynamicBean.is_upper == "1") 0xFFFF3355 else 0xFF999999),
                fontSize = 13.sp,
                modifier = Modifier.clickable { onLike(dynamicBean.id ?: "") }
            )
        }
    }
}
