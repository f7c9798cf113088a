/*
 * Fetches the other channel list for the view model's current siteStyleId value and returns the
 * repository result unchanged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.otherChannelList

suspend fun HomeTabViewModel.otherChannelListForSite(): RepositoryResult<List<AppChannelInfo>> {
    return otherChannelList(siteStyleId.value)
}
