/*
 * Subscribes to the identity list store. On each emitted list, it replaces the view model's authed
 * identities with those of the entry whose vsid matches the current user.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DigitalResumeViewModel.listenMyIdentityList(context: Context) {

    MyIdentityListStore.listen(context, object : FlowCollector<MyIdentityList> {
        override suspend fun emit(value: MyIdentityList) {
            // If no entry matches, the field becomes null.
            myAuthedIdentityList =
                value.toBuilder().userAuthedIdentityList.firstOrNull { it.vsid == currentUser.value?.vsid }?.authedIdentityList?.toMutableList()
        }
    })

}
