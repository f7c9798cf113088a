/*
 * Reads shop_id from UserInfoStore and passes it to storeSpInfo, returning that repository result
 * of LiveStreamSPInfo entries unchanged.
 */
package com.galdeza.providence.activity

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.LiveStreamSPInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.storeSpInfo

private suspend fun storeShopSpInfo(): RepositoryResult<List<LiveStreamSPInfo>> {
   var shopId= UserInfoStore.shop_id
    return storeSpInfo(shopId)
}
