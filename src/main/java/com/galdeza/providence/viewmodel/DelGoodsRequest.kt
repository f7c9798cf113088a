/*
 * Deletes the current goods item after a 400 ms pause by calling ChangeGoodsState with state "3"
 * and the item's id.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.ChangeGoodsState
import com.galdeza.providence.repository.RepositoryResult

import kotlinx.coroutines.delay

// 删除商品请求
internal suspend fun EditShopViewModel.delGoodsRequest()  : RepositoryResult<Unit>{
    // 添加 400 millis 延迟
    delay(400)
    val id = goodsDetail.id ?: ""
    return ChangeGoodsState(id, "3")
}
