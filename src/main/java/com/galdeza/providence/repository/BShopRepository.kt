/*
 * Merchant-side shop calls: each function builds an ApiServiceBShop request and sends it through
 * bShopRequest, which posts it with shop signing and turns the reply into a RepositoryResult of
 * the declared type. Most are one-line pass-throughs. Only updateGoodsInfo reshapes its input,
 * splitting banner items into a main image, a video and numbered images, and encoding images and
 * specs as JSON before choosing between the add and edit calls. Goods deletion reuses the state
 * change with a fixed state.
 */
package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.CouponListBean
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.activity.UpdateEditImageItem
import com.galdeza.providence.activity.UpdateEditOtherItem
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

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

/** 删除商品：商品状态改为 "3" */
suspend fun delGoods(id: String): RepositoryResult<Unit> = ApiServiceBShop.ChangeGoodsState(id, "3").bShopRequest()

/**
 * 发布（[id] 为空）或编辑商品：轮播中第一张图片为主图、第一个视频为商品视频，其余图片按位置编号，
 * 详情图片与规格（[others]，名称到内容）以 JSON 提交
 */
suspend fun updateGoodsInfo(
    id: String, state: String, title: String, ads: String, price: String, prices: String, kg: String, yunfei: String,
    unit: String, min_buy_num: String, bannerItems: List<UpdateEditImageItem>, infoImages: List<UpdateEditImageItem>,
    others: Map<String, String>, category_id: String, is_refund: String, groupid3: String
): RepositoryResult<GoodsDetail> {
    // The first non-video banner item is the main image and the first video is the goods video;
    // with none of either an empty string is sent.
    val simg = bannerItems.find { !it.isVideo }?.img ?: ""
    val video = bannerItems.find { it.isVideo }?.img ?: ""
    // Videos are removed before numbering, so positions count images only: banner [image A, video
    // V, image B] yields A paired with "0" and B with "1".
    val bannerImg = Json.encodeToString(bannerItems.filter { !it.isVideo }.mapIndexed { index, it -> UpdateEditImageItem(it.img, index.toString()) })
    // Detail images are encoded as given, without renumbering.
    val infoImg = Json.encodeToString(infoImages)
    // Specs become a JSON list of name/content pairs in the map's iteration order.
    val storage = Json.encodeToString(others.map { UpdateEditOtherItem(it.key, it.value) })
    // A blank id, including one of only whitespace, publishes new goods; any other id edits those
    // goods.
    return if (id.isBlank()) {
        // The shop comes from the stored user id, not from a parameter.
        ApiServiceBShop.GoodsAdd(
            UserInfoStore.id, state, title, ads, price, prices, kg, yunfei, unit, min_buy_num, simg, video, bannerImg, infoImg,
            category_id, storage, is_refund, groupid3
        ).bShopRequest()
    } else {
        // Same fields as the add call, plus the goods id after the user id.
        ApiServiceBShop.GoodsEdit(
            UserInfoStore.id, id, state, title, ads, price, prices, kg, yunfei, unit, min_buy_num, simg, video, bannerImg, infoImg,
            category_id, storage, is_refund, groupid3
        ).bShopRequest()
    }
}

/** 店铺分类（两级）列表 */
suspend fun getCateList(shopId: String): RepositoryResult<CustomClassifyData> = ApiServiceBShop.GetCateList(shopId).bShopRequest()

/** 添加店铺分类，[pid] 为上级分类，一级分类为 "0" */
suspend fun addCate(
    shopId: String, title: String, state: String, isnav: String, ord: String, pid: String, simg: String
): RepositoryResult<Unit> = ApiServiceBShop.AddCate(shopId, title, state, isnav, ord, pid, simg).bShopRequest()

/** 编辑店铺分类 */
suspend fun editCate(
    id: String, shopId: String, title: String, state: String, isnav: String, ord: String, simg: String
): RepositoryResult<Unit> = ApiServiceBShop.EditCate(id, shopId, title, state, isnav, ord, simg).bShopRequest()

/** 店铺分类显示或隐藏 */
suspend fun switchClassifyVisible(id: String?): RepositoryResult<Unit> = ApiServiceBShop.SwitchClassifyVisible(id).bShopRequest()

/** 删除店铺分类 */
suspend fun delCate(id: String?): RepositoryResult<Unit> = ApiServiceBShop.DelCate(id).bShopRequest()
