package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ExpressList
import com.galdeza.data.net.bean.ExpressListData
import com.galdeza.data.net.bean.ListBean
import com.galdeza.data.net.bean.LogisticsListItem
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.data.net.bean.RecordData
import com.galdeza.data.net.bean.RefundOrderListBean
import com.galdeza.data.net.bean.SellerStoreList
import com.galdeza.data.net.client.NetClient

/**
 * 商家端订单、售后、发货与物流接口（店铺签名）
 */
private suspend inline fun <reified T : ApiServiceBShop, reified R> T.bShopRequest(): RepositoryResult<R> =
    with(NetClient) { post(shopSign = true) }.executeMessage()

/** 订单列表，[state] 为空时是全部订单；[orderId] 不为空时按订单号搜索 */
suspend fun orders(userId: String, orderId: String, state: String = "", page: String): RepositoryResult<List<OrderListBean>> =
    ApiServiceBShop.Orders(userId, orderId, state, page).bShopRequest()

/** 售后列表 */
suspend fun refundList(userId: String, page: String): RepositoryResult<List<OrderListBean>> =
    ApiServiceBShop.RefundList(userId, page).bShopRequest()

/** 订单详情 */
suspend fun order(order_id: String): RepositoryResult<OrderListBean> = ApiServiceBShop.Order(order_id).bShopRequest()

/** 订单的售后详情 */
suspend fun refund(id: String): RepositoryResult<RefundOrderListBean> = ApiServiceBShop.Refund(id).bShopRequest()

/** 售后单详情 */
suspend fun refundById(id: String): RepositoryResult<RefundOrderListBean> = ApiServiceBShop.RefundById(id).bShopRequest()

/** 同意买家退货，等待买家寄回 */
suspend fun orderRefundBackGoods(id: String): RepositoryResult<Unit> = ApiServiceBShop.OrderRefundBackGoods(id).bShopRequest()

/** 审核售后：[state] "2" 同意退款，"3" 以 [desc] 为原因拒绝 */
suspend fun refundOrderCheck(id: String, state: String = "2", desc: String = ""): RepositoryResult<Unit> =
    ApiServiceBShop.RefundOrderCheck(id, state, desc).bShopRequest()

/** 通知买家自提 */
suspend fun notifyOrder(orderId: String, userId: String): RepositoryResult<Unit> =
    ApiServiceBShop.NotifyOrder(orderId, userId).bShopRequest()

/** 修改收货地址 */
suspend fun editAddress(id: String, name: String, phone: String, address: String): RepositoryResult<Unit> =
    ApiServiceBShop.EditAddress(id, name, phone, address).bShopRequest()

/** 发货 */
suspend fun express(
    id: String,
    express_id: String,
    express_num: String,
    store_id: String,
    userId: String,
    goods_arr: String
): RepositoryResult<Unit> = ApiServiceBShop.Express(id, express_id, express_num, store_id, userId, goods_arr).bShopRequest()

/** 修改物流信息 */
suspend fun editExpress(id: String, express_id: String, express_num: String, exp_id: String): RepositoryResult<Unit> =
    ApiServiceBShop.EditExpress(id, express_id, express_num, exp_id).bShopRequest()

/** 快递公司 */
suspend fun expressList(): RepositoryResult<ExpressList> = ApiServiceBShop.ExpressList(UserInfoStore.id).bShopRequest()

/** 自提门店 */
suspend fun sellerStore(): RepositoryResult<SellerStoreList> = ApiServiceBShop.SellerStore(UserInfoStore.id).bShopRequest()

/** 订单（id 为接收者）的包裹 */
suspend fun String.orderMoreExp(): RepositoryResult<List<LogisticsListItem>> = ApiServiceBShop.OrderMoreExp(this).bShopRequest()

/** 包裹的物流轨迹 */
suspend fun getExpress(id: String, expId: String): RepositoryResult<ExpressListData> =
    ApiServiceBShop.GetExpress(id, expId).bShopRequest()

/** 退货的物流轨迹 */
suspend fun getRefundExpress(id: String, expId: String): RepositoryResult<ExpressListData> =
    ApiServiceBShop.GetRefundExpress(id, expId).bShopRequest()

/** 备货进度 */
suspend fun step(id: String): RepositoryResult<ExpressListData> = ApiServiceBShop.Step(id).bShopRequest()

/** 店铺收支记录 */
suspend fun shopRecord(userId: String, date: String, type: String): RepositoryResult<RecordData<ListBean>> =
    ApiServiceBShop.ShopRecord(userId, date, type).bShopRequest()

