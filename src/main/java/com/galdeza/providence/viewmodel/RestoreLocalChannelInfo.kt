package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.AppChannelInfo
import kotlinx.serialization.json.Json

fun HomeTabViewModel.restoreLocalChannelInfo() {
    // Shows the stored (or built-in) channels; malformed stored JSON makes decodeFromString throw.
    setChannelInfo(Json.decodeFromString<AppChannelInfo>(localAppChannelInfo))
}
