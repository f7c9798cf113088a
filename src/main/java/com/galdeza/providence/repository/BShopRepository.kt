package com.galdeza.providence.repository

import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.CouponListBean
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.data.net.client.NetClient

/**
 * 商家端（B 端）店铺接口：商品列表与状态、优惠券（店铺签名）
 */
private suspend inline fun <reified T : ApiServiceBShop, reified R> T.bShopRequest(): RepositoryResult<R> =
    with(NetClient) { post(shopSign = true) }.executeMessage()

/** 商品列表 */
suspend fun GetGoodsList(
    shop_id: String, audit_status: String, goods_name: String, page: String, limit: String, isMaterial: String = ""
): RepositoryResult<List<RelevanceGoodsDataBean>> =
    ApiServiceBShop.GetGoodsList(shop_id, audit_status, goods_name, page, limit, isMaterial).bShopRequest()

/** 商品上下架 */
suspend fun ChangeGoodsState(id: String, state: String): RepositoryResult<Unit> = ApiServiceBShop.ChangeGoodsState(id, state).bShopRequest()

/** 修改商品属性 */
suspend fun GoodsEditAttr(shop_id: String, goods_id: String, type: String, state: String): RepositoryResult<Unit> =
    ApiServiceBShop.GoodsEditAttr(shop_id, goods_id, type, state).bShopRequest()

/** 店铺优惠券列表 */
suspend fun ShopCouponList(uid: String, page: String): RepositoryResult<CouponListBean?> = ApiServiceBShop.ShopCouponList(uid, page).bShopRequest()

/** 优惠券显示或隐藏 */
suspend fun EditCouponAttr(id: String): RepositoryResult<Unit> = ApiServiceBShop.EditCouponAttr(id).bShopRequest()

/** 删除优惠券 */
suspend fun DelCoupon(id: String): RepositoryResult<Unit> = ApiServiceBShop.DelCoupon(id).bShopRequest()

/** 添加优惠券 */
suspend fun addCoupon(
    uid: String, title: String, filled: String, discount: String, starttime: String, endtime: String,
    state: String, is_show: String, receive_number: String, num: String, goods_id: String
): RepositoryResult<Unit> =
    ApiServiceBShop.AddCoupon(uid, title, filled, discount, starttime, endtime, state, is_show, receive_number, num, goods_id).bShopRequest()

/** 编辑优惠券 */
suspend fun editCoupon(
    id: String, uid: String, title: String, filled: String, discount: String, starttime: String, endtime: String,
    state: String, is_show: String, receive_number: String, num: String, goods_id: String
): RepositoryResult<Unit> =
    ApiServiceBShop.EditCoupon(id, uid, title, filled, discount, starttime, endtime, state, is_show, receive_number, num, goods_id).bShopRequest()
