/*
 * Matches stored authed identities to view-model list entries by id and replaces each match with a
 * copy that holds the recomputed auth flag.
 */
package com.galdeza.providence.screen

import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.providence.viewmodel.AddIDViewModel

// Refreshes the auth flag of listed identities from the stored authed identities.
private suspend fun updateIdentityAuth(addIDViewModel: AddIDViewModel, data: List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>?) {
    data?.forEach {
        // Ids not found in idList are skipped, and a null idList skips every entry.
        val oldItem = addIDViewModel.idList?.firstOrNull { item -> item.id == it.identityId }
        if (oldItem != null) {
            val index = addIDViewModel.idList?.indexOf(oldItem)
            // For example, status "1" gives true, and status "0" gives true only when identityId
            // is "9". Any other case gives false.
            val newItem = oldItem.copy(
                auth = it.userStatus == "1" || (it.identityId == "9" && it.userStatus == "0")
            )
            // The copy is a new object, so it is written back in place. indexOf finds the element
            // matched above, so index is non-null here.
            addIDViewModel.idList?.set(index!!, newItem)
        }
    }
}
