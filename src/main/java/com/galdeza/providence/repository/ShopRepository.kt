package com.galdeza.providence.repository

import com.galdeza.data.net.api.ApiServiceShop
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.DynamicDataBean
import com.galdeza.data.net.bean.FansListDataBean
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.data.net.bean.ShopUserDynamicTopBean
import com.galdeza.data.net.bean.GoodsDetail4User
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.LocalList
import com.galdeza.data.net.bean.OrderPayInfo
import com.galdeza.data.net.bean.ShareBean
import com.galdeza.data.net.bean.ShopGoodsGroupInfo
import com.galdeza.data.net.client.NetClient

/**
 * 商城接口（店铺签名）
 */
private suspend inline fun <reified T : ApiServiceShop, reified R> T.shopRequest(): RepositoryResult<R> =
    with(NetClient) { post(shopSign = true) }.executeMessage()

/** 城市（地区）列表，[id] 为上级地区 */
suspend fun getCityList(id: String): RepositoryResult<LocalList> = ApiServiceShop.GetCityList(id).shopRequest()

/** 店铺的商品分类 */
suspend fun sellerCategory(shopId: String): RepositoryResult<ShopGoodsGroupInfo> =
    ApiServiceShop.SellerCategory(shopId).shopRequest()

/** 商品详情（买家） */
suspend fun goodsInfo(userId: String, productId: String): RepositoryResult<GoodsDetail4User> =
    ApiServiceShop.GoodsInfo(uid = userId, id = productId).shopRequest()

/** 商城订单的支付信息 */
suspend fun orderPay(orderId: String): RepositoryResult<OrderPayInfo> = ApiServiceShop.OrderPay(orderId).shopRequest()

/** 分享信息 */
suspend fun getShareData(type: String, id: String, ext: String? = null): RepositoryResult<ShareBean> =
    ApiServiceShop.GetShareData(type, id, ext).shopRequest()

/** 动态的评论（一级评论，动态相关评论的 type 为 2） */
suspend fun shopUserDynamicCommentList(
    dongtaiId: String,
    showuser: String,
    parentId: String,
    page: String
): RepositoryResult<ListData<DynamicCommentItem>> =
    ApiServiceShop.ShopUserDynamicCommentList(uid = showuser, id = dongtaiId, type = "2", page = page).shopRequest()

/** 评论的回复，从 [startIndex] 之后取 */
suspend fun shopUserDynamicCommentChild(
    startIndex: String,
    userId: String,
    commentId: String
): RepositoryResult<ListData<DynamicCommentItem>> =
    ApiServiceShop.ShopUserDynamicCommentChild(uid = userId, id = startIndex, pid = commentId).shopRequest()

/** 添加评论，[rid] 为回复的评论 id，一级评论为 "0" */
suspend fun addDynamicComment(id: String, dynamicUid: String, content: String, rid: String): RepositoryResult<DynamicCommentItem> =
    ApiServiceShop.AddDynamicComment(uid = dynamicUid, id = id, content = content, commentId = rid).shopRequest()

/** 删除评论 */
suspend fun delDynamicComment(commentId: String, uid: String): RepositoryResult<Unit> =
    ApiServiceShop.DelDynamicComment(uid = uid, id = commentId).shopRequest()

/** 发布动态 */
suspend fun addDynamic(
    shop_id: String, title: String, video: String, longitude: String, latitude: String,
    location: String, img: String, goods_id: String, state: String
): RepositoryResult<Unit> =
    ApiServiceShop.AddDynamic(shop_id, title, video, longitude, latitude, location, img, goods_id, state).shopRequest()

/** 动态显示（"1"）或隐藏（"0"） */
suspend fun stateDynamic(id: String, shop_id: String, state: String): RepositoryResult<Unit> =
    ApiServiceShop.StateDynamic(id, shop_id, state).shopRequest()

/** 店铺主页顶部信息 */
suspend fun shopUserDynamicTop(shopId: String, identityId: String): RepositoryResult<ShopUserDynamicTopBean> =
    ApiServiceShop.ShopUserDynamicTop(shopId, identityId).shopRequest()

/** 店铺的动态列表 */
suspend fun shopUserDynamicList(shopId: String, uid: String, page: String, type: String): RepositoryResult<DynamicDataBean> =
    ApiServiceShop.ShopUserDynamicList(shopId, uid, page, type).shopRequest()

/** 店铺的粉丝列表 */
suspend fun shopUserFansList(shopId: String, identityId: String, pageNumber: String): RepositoryResult<FansListDataBean> =
    ApiServiceShop.ShopUserFansList(shopId, identityId, pageNumber).shopRequest()

/** 店铺分组下的商品 */
suspend fun shopGoodsList(
    price_gt: String, price_st: String, group_id: String, shop_id: String, level: String, type: String, page: String
): RepositoryResult<List<RelevanceGoodsDataBean>> =
    ApiServiceShop.ShopGoodsList(price_gt, price_st, group_id, shop_id, level, type, page).shopRequest()

/** 点赞（type "1"）或取消点赞（"2"） */
suspend fun upper(uid: String, id: String, type: String = "1"): RepositoryResult<Unit> =
    ApiServiceShop.Upper(uid, id, type).shopRequest()
