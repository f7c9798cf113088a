/*
 * Wraps the edit-goods-info callback as a function object that hands the received string on
 * unchanged.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 转发给编辑商品信息回调。
 */
class `EditGoodsInfoClickHandler` 
@PublishedApi
internal constructor(
    @PublishedApi internal val editGoodsInfoClick: (String) -> Unit
) : (String) -> Unit {
    override operator fun invoke(it: String) {
            editGoodsInfoClick(it)
    }
}
