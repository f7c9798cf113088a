/*
 * A suspending request that reads goods_id from the activity's view model and fetches that item's
 * details through the repository.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getGoodsInfo

class GoodsInfoFetcher(private val act: SocialDetailAct) : suspend () -> RepositoryResult<GoodsDetail> {
    override suspend fun invoke(): RepositoryResult<GoodsDetail> {
        // A missing data object or a null goods_id becomes an empty id rather than an error.
        val goodsId = act.viewModel.data?.goods_id ?: ""
        return getGoodsInfo(goodsId)
    }
}
