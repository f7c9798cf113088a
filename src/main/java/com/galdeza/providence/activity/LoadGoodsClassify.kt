/*
 * Waits a fixed 400 ms, then requests goods groups with the argument "0" and returns the
 * repository result as is.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.GoodsClassify
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getGoodsGroup

import kotlinx.coroutines.delay

private suspend fun loadGoodsClassify(): RepositoryResult<ListData<GoodsClassify>> {
    delay(400L)
    return getGoodsGroup("0")
}
