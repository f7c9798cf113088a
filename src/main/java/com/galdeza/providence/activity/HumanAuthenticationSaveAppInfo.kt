/*
 * Suspending action that stores pagePermission as true in AppInfoStore, so callers must run it
 * inside a coroutine.
 */
package com.galdeza.providence.activity

import com.galdeza.data.local.datastore.proto.AppInfoStore

internal class HumanAuthenticationSaveAppInfo(private val act: HumanAuthenticationAct) {
    suspend operator fun invoke() {
        AppInfoStore.save(act, pagePermission = true)
    }
}
