/*
 * Supplies the search hot list: a built-in JSON list, a copy cached in MMKV under "YSZGHotList",
 * and a request that refreshes both the caller and that cache.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.HotListItem
import com.galdeza.providence.repository.getHotList
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

val defaultSearchHotList =
    """[{"sort":1,"value":"《哪吒2》票房突破100亿元"},{"sort":2,"value":"大型历史连续剧-《忽必烈》震撼发布"},{"sort":3,"value":"《哪吒2》进入全球影史票房榜前30名"},{"sort":4,"value":"光线传媒市值破千亿"},{"sort":5,"value":"春节档唯一 电影《蛟龙行动》宣布撤档"},{"sort":7,"value":"敲定港澳上映！《哪吒之魔童闹海》由六家影"},{"sort":9,"value":"《哪吒2》饺子为什么把寿星塑造成大反派？"},{"sort":10,"value":"电视剧网播热度榜"},{"sort":11,"value":"电影热度榜"},{"sort":12,"value":"纪录片热度榜"}]"""

// Cached hot list from the last successful request, falling back to the built-in list
val localHotList =
    MMKV.defaultMMKV().decodeString("YSZGHotList", defaultSearchHotList) ?: defaultSearchHotList

/**
 * The callback fires only for a non-null, non-empty response; failures and empty lists are
 * ignored, so callers keep whatever they already show.
 */
fun getYszgHotList(coroutineScope: CoroutineScope, result: (List<HotListItem>) -> Unit) {
    doRequest(coroutineScope, {}, {
        if (!it.isNullOrEmpty()) {
            result(it)
            // The cache is written after the callback; localHotList is a top-level value
            // initialised once, so it will not pick up this write in the running process.
            MMKV.defaultMMKV()
                .encode("YSZGHotList", Json.encodeToString(ListSerializer(HotListItem.serializer()), it))
        }
    }, failCallback = { _, _ -> }, request = { getHotList("3") })
}
