/*
 * Builds and sends the goods update request. It runs prepareUpdateList on the banner and detail
 * image lists, then derives the cover image, the video and a renumbered banner list. It
 * JSON-encodes the lists and passes everything, with the stored user id and the current goods id,
 * to updateGoods.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.activity.UpdateEditImageItem
import com.galdeza.providence.activity.UpdateEditOtherItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.updateGoods
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

suspend fun updateGoodsRequest(
    viewModel: EditShopViewModel,
    prepareUpdateList: suspend (List<UpdateEditImageItem>) -> Unit,

    bannerItems: List<UpdateEditImageItem>,
    infoImages: List<UpdateEditImageItem>,
    others: List<UpdateEditOtherItem>,

    state: String,
    title: String,
    ads: String,
    price: String,
    prices: String,
    kg: String,
    yunfei: String,
    unit: String,
    min_buy_num: String,
    category_id: String,
    is_refund: String,
    groupid3: String,

    ): RepositoryResult<GoodsDetail> {

    // Both lists go through prepareUpdateList before any img value is read below, banners first
    // and then detail images.
    prepareUpdateList(bannerItems)
    prepareUpdateList(infoImages)


    // First non-video banner item is the cover image, first video item is the video
    val imgNew = bannerItems.find { !it.isVideo }?.img ?: ""
    val videoNew = bannerItems.find { it.isVideo }?.img ?: ""

    // Drops videos and renumbers the rest by position. For example, [video V, image A, image B]
    // gives imgNew A, videoNew V and the items (A, "0") and (B, "1"). An empty list gives "" for
    // both imgNew and videoNew.
    val bannerFinal = bannerItems
        .filter { !it.isVideo }
        .mapIndexed { index, it ->
            UpdateEditImageItem(it.img,index.toString())
        }

    val img = Json.encodeToJsonElement(bannerFinal).toString()
    val img2 = Json.encodeToJsonElement(infoImages).toString()

    val other = Json.encodeToJsonElement(others).toString()
    return updateGoods(
        user_id = UserInfoStore.id,
        id = viewModel.goodsDetail.id,
        state = state,
        title = title,
        ads = ads,
        price = price,
        prices = prices,
        kg = kg,
        yunfei = yunfei,
        unit = unit,
        min_buy_num = min_buy_num,
        img_new = imgNew,
        video_new = videoNew,
        img = img,
        img2 = img2,
        category_id = category_id,
        other = other,
        is_refund = is_refund,
        groupid3 = groupid3
    )


}
