/*
 * Renders a merchant workbench as a fixed header above a scrolling list of sections, one per entry
 * of the private workbenchList. Each section shows a gray title, then its items two to a row as
 * white, shadowed cards whose width comes from the screen width. Tapping a card passes the
 * captured Context and that item to workbenchItemClick. That function picks an Activity to open
 * from the item's managementType, sometimes with an extra attached.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.core.activity.start
import com.galdeza.providence.R
import com.galdeza.providence.activity.EditCouponAct
import com.galdeza.providence.activity.EditShopAct
import com.galdeza.providence.activity.LiveBroadcastManagerAct
import com.galdeza.providence.activity.ManageCouponsAct
import com.galdeza.providence.activity.ManageGoodsAct
import com.galdeza.providence.activity.ShopClassifyAct
import com.galdeza.providence.activity.ShopHomeAct
import com.galdeza.providence.activity.ShopOrderListActivity
import com.galdeza.providence.activity.SocialPublishAct
import com.galdeza.providence.activity.TransactionRecordsActivity

/**
 * Lays out the screen top-down. Only the inner column scrolls, so the header stays in place while
 * the sections move beneath it.
 */
@Composable
fun WorkbenchScreen(enabled: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color(
                    0xfff6f6f6
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header sits outside the scrolling column, so it stays pinned at the top.
        Text(
            text = "工作台",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            color = Color(
                0xff333333
            ),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        // Padding is applied before verticalScroll, so the 15dp side insets stay fixed while
        // content scrolls. spacedBy(9.dp) also sets the vertical gap between rows, matching the
        // 9dp horizontal gap between cards.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 15.dp, end = 15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The context is read here during composition because the clickable lambda below is
            // not composable and cannot read LocalContext itself.
            val context = LocalContext.current
            // screenWidthDp is already in dp, so the arithmetic below needs no density conversion.
            // For example, a 360dp-wide screen gives (360 - 39) / 2 = 160.5dp per card.
            val configuration = LocalConfiguration.current
            // two cards per row: screen width minus side paddings and the gap between cards
            val itemWidth = (configuration.screenWidthDp - (15 + 15 + 9)) / 2f
            // Sections follow the order of workbenchList. Each one emits its title and then its
            // rows as direct children of the scrolling column.
            workbenchList.forEach { category ->
                Text(
                    text = category.title,
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 6.dp),
                    color = Color(
                        0xffb4b4b4
                    ),
                    fontSize = 16.sp
                )
                // chunked(2) splits the items into pairs. An odd count leaves a last chunk of one;
                // for example, the single-item order section yields one chunk. That lone card
                // keeps the fixed itemWidth and sits at the left instead of stretching across the
                // row.
                category.list.chunked(2).forEach {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The modifier order matters. Shadow and background come before clickable,
                        // so the ripple and tap area cover the whole rounded card. Padding comes
                        // last, so it is inner spacing inside the white background rather than a
                        // margin outside it.
                        it.forEach { storeManagementItem ->
                            Row(
                                modifier = Modifier
                                    .width(itemWidth.dp)
                                    .shadow(2.dp, RoundedCornerShape(7.dp))
                                    .background(Color.White, RoundedCornerShape(7.dp))
                                    .clickable { workbenchItemClick(context, storeManagementItem) }
                                    .padding(start = 15.dp, end = 15.dp, top = 17.5.dp, bottom = 17.5.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is forced to 35dp and cropped to fill that square. It
                                // has an empty contentDescription, so the title text beside it is
                                // the only label.
                                Image(
                                    painter = painterResource(id = storeManagementItem.icon),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(35.dp),
                                    contentScale = ContentScale.Crop
                                )
                                // Title and subtitle are each limited to one line with an
                                // ellipsis, so long text is cut off rather than making the
                                // fixed-width card taller.
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(2.dp),
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = storeManagementItem.title,
                                        color = Color(
                                            0xff4a4a4a
                                        ),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Black,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    Text(
                                        text = storeManagementItem.subTitle,
                                        color = Color(
                                            0xff999999
                                        ),
                                        fontSize = 11.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The spacer leaves room below the last row, so the final cards do not sit flush with
            // the bottom edge when scrolled to the end.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

/**
 * Turns a card's managementType into a navigation. Most branches pass an Activity class to
 * context.start. Both classification types open ShopClassifyAct and differ only in the extra set
 * on the create path. The two dynamic types instead call helpers defined inside SocialPublishAct
 * and ShopHomeAct. Those two branches require the context to be an Activity, because the cast
 * throws otherwise.
 */
fun workbenchItemClick(context: Context, storeManagementItem: StoreManagementItem) {
    when(storeManagementItem.managementType){
        // Only this branch configures the launch intent. It sets "pageState" to 2, which is the
        // only thing separating it from ManageStoreClassification below.
        StoreManagementType.CreateStoreClassification -> context.start(ShopClassifyAct::class) {
            putExtra("pageState", 2)
        }
        StoreManagementType.ManageStoreClassification -> context.start(ShopClassifyAct::class)
        // with() makes SocialPublishAct's companion the receiver, so its Activity extension
        // startSocialPublish can be called on the cast context.
        StoreManagementType.ReleaseStoreDynamic -> with(SocialPublishAct) { (context as Activity).startSocialPublish() }
        StoreManagementType.ManageStoreDynamic -> with(ShopHomeAct) { (context as Activity).startDynamicList() }
        // From here on, start receives a Java Class with no extras block, unlike the KClass form
        // used for the classification branches.
        StoreManagementType.ManageStoreOrders -> context.start(ShopOrderListActivity::class.java)
        StoreManagementType.StoreTransactionRecord -> context.start(TransactionRecordsActivity::class.java)
        StoreManagementType.ManageLiveBroadcast -> context.start(LiveBroadcastManagerAct::class.java)
        StoreManagementType.ManageStoreGoods -> context.start(ManageGoodsAct::class.java)
        StoreManagementType.CreateNewGoods -> context.start(EditShopAct::class.java)
        StoreManagementType.CreateCoupon -> context.start(EditCouponAct::class.java)
        StoreManagementType.ManageCoupon -> context.start(ManageCouponsAct::class.java)
    }
}

/**
 * This fixed list is the screen's only data source. Its order sets both the section order and the
 * card pairing. It has six sections holding 4, 2, 2, 1, 1 and 1 items. So the goods section
 * renders two full rows (CreateNewGoods with ManageStoreGoods, then CreateCoupon with
 * ManageCoupon), and each of the last three sections renders a single lone card.
 */
private val workbenchList = listOf(
    WorkbenchItem(
        title = "商品管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_create_goods,
                title = "新增商品",
                subTitle = "创建新的商品",
                managementType = StoreManagementType.CreateNewGoods
            ), StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_goods,
                title = "商品管理",
                subTitle = "管理现有的商品",
                managementType = StoreManagementType.ManageStoreGoods
            ), StoreManagementItem(
                icon = R.mipmap.icon_workbench_create_coupon,
                title = "新增优惠券",
                subTitle = "创建新增优惠券",
                managementType = StoreManagementType.CreateCoupon
            ), StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_coupon,
                title = "优惠券管理",
                subTitle = "管理现有优惠券",
                managementType = StoreManagementType.ManageCoupon
            )
        )
    ), WorkbenchItem(
        title = "店铺管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_create_category,
                title = "创建店铺分类",
                subTitle = "创建店铺分类",
                managementType = StoreManagementType.CreateStoreClassification
            ), StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_category,
                title = "店铺分类管理",
                subTitle = "店铺分类管理",
                managementType = StoreManagementType.ManageStoreClassification
            )
        )
    ), WorkbenchItem(
        title = "动态管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_release_dynamic,
                title = "发布动态",
                subTitle = "发布新鲜动态",
                managementType = StoreManagementType.ReleaseStoreDynamic
            ), StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_dynamic,
                title = "动态管理",
                subTitle = "管理现有动态",
                managementType = StoreManagementType.ManageStoreDynamic
            ),
        )
    ), WorkbenchItem(
        title = "订单管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_orders,
                title = "订单管理",
                subTitle = "管理用户订单",
                managementType = StoreManagementType.ManageStoreOrders
            ),
        )
    ), WorkbenchItem(
        title = "交易管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_transation_record,
                title = "交易记录",
                subTitle = "查看交易记录",
                managementType = StoreManagementType.StoreTransactionRecord
            ),
        )
    ), WorkbenchItem(
        title = "直播管理", list = listOf(
            StoreManagementItem(
                icon = R.mipmap.icon_workbench_manage_live_boradcast,
                title = "直播管理",
                subTitle = "申请创建直播",
                managementType = StoreManagementType.ManageLiveBroadcast
            ),
        )
    )
)
