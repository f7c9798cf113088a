/*
 * Copies each stored real-name certification snapshot into the view model. The stored users are
 * converted into a list for humanList, then the entry flagged isCurrent is looked up by vsid to
 * set currentVerifyUser.
 */
package com.galdeza.providence.activity

import android.content.Context

import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.repository.RealNameCertification2VerifyUser

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun listenRealNameCertifications(
    context: Context,
    model: PersonalAuthViewModel
) {
    RealNameCertificationUsersStore.listen(context, FlowCollector {
        val verifyUsersList = it.toBuilder().verifyUsersList
        val verifyUsers = RealNameCertification2VerifyUser(verifyUsersList)
        val listData = ListData(list = verifyUsers)
        model.humanList.value = listData
        val current = verifyUsersList.find { rncu -> rncu.isCurrent }?.vsid ?: ""
        // Searches the converted list rather than the stored one, so currentVerifyUser is the same
        // object held in humanList.
        model.currentVerifyUser.value = listData.list?.find { user -> user.vsid == current }
    })
}
