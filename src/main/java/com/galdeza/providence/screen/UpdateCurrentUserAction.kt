/*
 * Suspend action that passes its held Context and vsid to
 * RealNameCertificationUsersStore.updateCurrentUser. The update runs inside whatever coroutine
 * invokes it, which waits until the store call returns.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import kotlinx.coroutines.CoroutineScope

private class UpdateCurrentUserAction(
    private val context: Context,
    private val vsid: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RealNameCertificationUsersStore
            .updateCurrentUser(context = context, vsid = vsid)
    }
}
