/*
 * Forwards the string a search row passes to the goods-detail callback, giving the search branch
 * its own remembered function object.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 搜索结果条目的点击，转发给商品详情回调。
 */
class `SearchGoodsDetailClick` 
@PublishedApi
internal constructor(
    @PublishedApi internal val goodsDetailClick: (String) -> Unit
) : (String) -> Unit {
    override operator fun invoke(it: String) {
            goodsDetailClick(it)
    }
}
