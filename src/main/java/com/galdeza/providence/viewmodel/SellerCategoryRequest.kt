/*
 * Wraps one repository lookup: fetch delegates to sellerCategory with the shop id given at
 * construction and returns its result directly.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.ShopGoodsGroupInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.sellerCategory

internal class SellerCategoryRequest(
    private val shopId: String
) {

    suspend fun fetch(): RepositoryResult<ShopGoodsGroupInfo> {
        return sellerCategory(shopId)
    }
}
