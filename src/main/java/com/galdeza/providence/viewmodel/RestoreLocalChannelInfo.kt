package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.AppChannelInfo
import kotlinx.serialization.json.Json

fun HomeTabViewModel.restoreLocalChannelInfo() {
    // Replaces channelInfo outright; malformed stored JSON makes decodeFromString throw.
    channelInfo = Json.decodeFromString<AppChannelInfo>(localAppChannelInfo)
}
