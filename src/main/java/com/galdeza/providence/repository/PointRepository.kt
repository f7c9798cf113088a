package com.galdeza.providence.repository

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.client.NetClient

/**
 * 消耗积分购买点播
 * @param srvOrderId 订单号
 */
suspend fun orderVideoByPoint(prdId: String, srvOrderId: String): RepositoryResult<Unit> =
    NetClient.client().mPost(ApiServiceOpen.OrderVideoByPoint(prdId = prdId, sid = UserInfoStore.id, srvOrderId = srvOrderId))
        .executeMessage()
