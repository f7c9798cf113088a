/*
 * Loads a fetched résumé bundle into the view model's state. When asked, it first switches the
 * current user and their authed identities. It then marks both fetch states done and fills the
 * résumé with its works, certificates and awards.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.VitaeBean
import com.galdeza.data.net.bean.VitaeInfos

internal suspend fun DigitalResumeViewModel.applyVitaeInfos(
    vitaeInfos: VitaeInfos?,
    changeCurrentUser: Boolean,
    vsid: String
) {

    if (changeCurrentUser) {
        currentUserData = userList.value.list?.firstOrNull { vsid == it.vsid }
        // The match uses currentUser rather than the currentUserData just assigned.
        myAuthedIdentityList =
            MyIdentityListStore.myIdentityList.firstOrNull { it.vsid == currentUser.value?.vsid }?.authedIdentityList?.toMutableList()
    }

    getVitaeState.state = UiState.IDLE

    getVitaeSingleState.state = ApiRequestState.SUCCESS(vitaeInfos)

    // A null bundle or an empty résumé id resets the résumé to an empty VitaeBean and leaves the
    // identities and lists unchanged.
    if (vitaeInfos?.vitae?.id.isNullOrEmpty()) {
        vitae.value = VitaeBean()
    } else {

        identities = vitaeInfos?.identities?.toMutableList()

        vitae.value = vitaeInfos?.vitae

        works.value = ListData(list = vitaeInfos?.works)

        certificates.value = ListData(list = vitaeInfos?.certificates)

        awards.value = ListData(list = vitaeInfos?.awards)

    }
}
